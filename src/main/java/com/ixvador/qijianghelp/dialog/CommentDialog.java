/*
 * Bottom-sheet dialog that lists a video's comments as a two-level tree and lets the user post a
 * top-level comment or a reply. init fetches one page through HttpUtil.getVideoComment, update
 * replaces the whole list, and parseBeanToItem turns each CommentBean into a CommentFirstNode
 * whose children are CommentSecNodes. The adapter calls back through OnCommentClickListener:
 * longClick stores mainId and pid to target a reply, and likeComment reports a like toggle.
 * Sending posts mainId, videoId, pid and the text, then on success clears the reply target and
 * reloads page 1. init must run before sending, because it is what sets videoId.
 */
package com.ixvador.qijianghelp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.example.miaoyin.R;
import com.koloce.kulibrary.base.BaseDialog;
import com.koloce.kulibrary.dialog.LoadingDialog;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.adapter.comment.CommentAdapter;
import com.ixvador.qijianghelp.adapter.comment.CommentFirstNode;
import com.ixvador.qijianghelp.adapter.comment.CommentSecNode;
import com.ixvador.qijianghelp.bean.net.VideoCommentBean;
import com.ixvador.qijianghelp.listener.OnCommentClickListener;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.ToastUtil;
import com.ixvador.qijianghelp.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class CommentDialog extends BaseDialog implements OnCommentClickListener {
    private RecyclerView mRecyclerView;
    private TextView commentNum;
    private TextView mCommentEv;
    private ImageView mCloseIv;
    private ImageView mSendCommentEv;
    private ImageView mInputCancel;
    private QMUIRadiusImageView mUserIcon;
    private CommentAdapter commentAdapter;

    private LoadingDialog loadingDialog;
    /**
     * Values for update's type argument. Both values replace the whole list; any other value
     * leaves the list and count unchanged.
     */
    public final static int FRESH_TYPE_INIT = 0;
    public final static int FRESH_TYPE_INSERT = 1;

    /**
     * Set only by init and stays 0 until init is called. Sending and reloading both use it.
     */
    private int videoId;
    /**
     * Mirrors the node list last handed to the adapter.
     */
    private List<CommentFirstNode> dataShowItem = null;
    private int sendComType = 0; //发送方式 0 - 单条评论  1 - 回复
    /**
     * mainId and pid are null for a top-level comment. longClick sets them, and a successful send
     * or the cancel button clears them.
     */
    private String mainId = null;
    private String pid;
    /**
     * Compared with each commenter's user id to flag comments written by the video's author.
     */
    private int videoUserId;

    public CommentDialog(Context context, int videoUserId) {
        super(context);
        this.videoUserId = videoUserId;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_comment;
    }

    @Override
    protected void findView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        commentNum = findViewById(R.id.commentNum);
        mCommentEv = findViewById(R.id.mCommentEv);
        mCloseIv = findViewById(R.id.mCloseIv);
        mSendCommentEv = findViewById(R.id.mSendCommentEv);
        mInputCancel = findViewById(R.id.mInputCancel);
        mUserIcon = findViewById(R.id.mUserIcon);
    }

    @Override
    protected void setListener() {
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mSendCommentEv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty or only whitespace is ignored, and no request is sent.
                String comment = mCommentEv.getText().toString().trim();
                if (StringUtil.isEmpty(comment)) {
                    return;
                }
                showLoading();
                HttpUtil.releaseVideoComment(mainId, videoId, pid, comment, new JsonCallback<ResponseBean>() {
                    @Override
                    protected void onResult(ResponseBean result) {
                        if (result != null && result.code == App.SUCCESS_CODE) {
                            mCommentEv.setText("");
                            mainId = null;
                            pid = null;
                            // Reloads page 1 with type 1 (FRESH_TYPE_INSERT). That replaces the
                            // list and recomputes the count from the server's data, so the new
                            // comment is not inserted locally.
                            init(videoId, 1, 1);
                        } else {
                            ToastUtil.showToast(getContext(), "评论失败!请稍后再试");
                        }
                        dismissLoading();
                    }
                });
            }
        });

        mInputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the reply target, clears the text, restores the hint and hides
                // itself again.
                sendComType = 0;
                mainId = null;
                pid = null;
                mCommentEv.setText("");
                mCommentEv.setHint("期待你的精彩评论哦~");
                mInputCancel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initView() {
        setGravityType(GravityType.BOTTOM);

        dataShowItem = new ArrayList<>();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContent));
        commentAdapter = new CommentAdapter(this);
        commentAdapter.setList(dataShowItem);
        mRecyclerView.setAdapter(commentAdapter);

        // The count stays at zero until the first successful load replaces it.
        commentNum.setText("0条评论");
        Glide.with(getContext()).load(UserHelper.getAvatar()).into(mUserIcon);

    }

    /**
     * 把文字框改为回复来自?
     *
     * @param userName 回复的用户
     */
    private void changeReviewTX(String userName) {
        // The reply prefix goes into the text itself, not the hint. Unless the user edits it, it
        // is sent as part of the comment.
        mCommentEv.setText(String.format("回复%s:", userName));
        mInputCancel.setVisibility(View.VISIBLE);
    }

    private void update(List<VideoCommentBean.CommentBean> list, int type) {
        if (type == FRESH_TYPE_INIT) {

            //清除原有的
            dataShowItem.clear();
            // Counts only the top-level comments in this page. A page with 3 comments carrying 5
            // replies shows 3.
            commentNum.setText(String.format("%d条评论", list.size()));
            //解析数据
            List<CommentFirstNode> commentFirstNodes = parseBeanToItem(list);
            //填充到适配器
            commentAdapter.setList(commentFirstNodes);
            //填充管理数据
            dataShowItem.addAll(commentFirstNodes);
        } else if (type == FRESH_TYPE_INSERT) {
            dataShowItem.clear();
            commentNum.setText(String.format("%d条评论", list.size()));
            //解析数据
            List<CommentFirstNode> commentFirstNodes = parseBeanToItem(list);
            //填充到适配器
            commentAdapter.setList(commentFirstNodes);
            //填充管理数据
            dataShowItem.addAll(commentFirstNodes);

        }
    }

    /**
     * A null list yields an empty result. Each bean's getZdata() must be non-null, because size()
     * is called on it.
     */
    private List<CommentFirstNode> parseBeanToItem(List<VideoCommentBean.CommentBean> list) {
        List<CommentFirstNode> data = new ArrayList<>();
        if (list != null) {
            for (VideoCommentBean.CommentBean commentBean : list) {

                CommentFirstNode firstNode = new CommentFirstNode();
                List<BaseNode> secList = new ArrayList<>();
                if (commentBean.getZdata().size() > 0) {
                    for (VideoCommentBean.CommentBean.ZdataBean zdataBean : commentBean.getZdata()) {
                        CommentSecNode secNode = new CommentSecNode();

                        secNode.setId(zdataBean.getId());
                        secNode.setMainId(zdataBean.getMain_id());
                        secNode.setAuthor(isAuthor(zdataBean.getUser_id()));
                        secNode.setLike(zdataBean.getMe_give() > 0);
                        secNode.setContent(zdataBean.getCommentX());
                        secNode.setUserId(zdataBean.getUser_id());
                        secNode.setAvatarRes(zdataBean.getAvatar());

                        secList.add(secNode);
                    }
                }
                firstNode.setChildNode(secList);
                firstNode.setCommentAvatar(commentBean.getAvatar());
                firstNode.setId(commentBean.getId());
                firstNode.setAuthor(isAuthor(commentBean.getUser_id()));
                firstNode.setUserId(commentBean.getUser_id());
                firstNode.setCommentText(commentBean.getComment());
                firstNode.setUserName(commentBean.getNickname());
                firstNode.setCommentTime(commentBean.getUpdate_time());
                // give_up must be a decimal integer string; Integer.parseInt throws on anything
                // else, including null.
                firstNode.setLikeNum(Integer.parseInt(commentBean.getGive_up()));
                firstNode.setLike(commentBean.getMe_give() > 0);
                // Only comments with at least one reply are marked expandable.
                if (secList.size() > 0) {
                    firstNode.setNeedExpend(true);
                }
                data.add(firstNode);
            }
        }
        return data;
    }

    public void init(int videoId, int page, int type) {
        if (commentAdapter != null) {
            // Old comments are cleared at once, so the list stays empty if the fetch fails or
            // returns no comments.
            commentAdapter.getData().clear();
            commentAdapter.notifyDataSetChanged();
        }
        this.videoId = videoId;
        showLoading();
        HttpUtil.getVideoComment(videoId, page, new JsonCallback<ResponseBean<VideoCommentBean>>() {
            @Override
            protected void onResult(ResponseBean<VideoCommentBean> result) {
                dismissLoading();
                // Assumes result is non-null. A non-success code and a null comment list both show
                // the same toast and leave the list empty.
                if (result.code == App.SUCCESS_CODE) {
                    if (result.data.getComment() != null) {
                        update(result.data.getComment(), type);
                    } else {
                        ToastUtil.showToast(getContext(), "暂无评论");
                    }
                } else {
                    ToastUtil.showToast(getContext(), "暂无评论");
                }
            }

            @Override
            public void onError(Response<ResponseBean<VideoCommentBean>> response) {
                dismissLoading();
                ToastUtil.showToast(getContext(), "暂无评论");
                // Hides loading and shows the toast before delegating to JsonCallback's own error
                // handling.
                super.onError(response);
            }
        });
    }

    private boolean isAuthor(String userId) {
        // userId must parse as an int, or parseInt throws and the whole parse fails.
        return videoUserId == Integer.parseInt(userId);
    }

    @Override
    public void likeComment(String cid, int position, boolean like) {
        HttpUtil.likeComment(cid, new JsonCallback<ResponseBean>() {
            @Override
            protected void onResult(ResponseBean result) {
                if (result != null && result.code == App.SUCCESS_CODE) {
                    // The adapter updates the row only after the server accepts the like. On
                    // failure the row's state is left unchanged.
                    commentAdapter.likeCommentBack(position, like);
                } else {
                    ToastUtil.showToast(getContext(), "点赞失败");
                }
            }
        });
    }

    @Override
    public void longClick(String mainId, String pid, String name) {
        this.mainId = mainId;
        this.pid = pid;
        changeReviewTX(name);
    }


    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        // Skipping show while already showing lets a send followed by its reload share one loading
        // dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
