/*
 * Bottom sheet listing a video's comments and their replies. onCreate wires the views and a
 * CommentAdapter whose callbacks send like requests or open the CustomEditTextBottomPopup, then
 * loads comments. Each load turns the server beans into CommentFirstNode trees with CommentSecNode
 * children and replaces the list. After a comment posts, the input popup calls success(), which
 * reloads everything. Every successful load reports the top-level comment count to the owner
 * through OnDialogCallbackListener.
 */
package com.ixvador.qijianghelp.adapter.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.bean.net.VideoCommentBean;
import com.ixvador.qijianghelp.listener.OnCommentClickListener;
import com.ixvador.qijianghelp.listener.OnDialogCallbackListener;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.ToastUtil;
import com.ixvador.qijianghelp.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：评论的弹窗
 */

@SuppressLint("ViewConstructor")
public class CommentPopup extends BottomPopupView implements CustomEditTextBottomPopup.SendCommentSuccess {


    /**
     * Both load modes replace the whole list in update. Only INIT also empties the list before the
     * request is sent.
     */
    public static final int FRESH_TYPE_INIT = 0;
    public static final int FRESH_TYPE_INSERT = 1;
    /**
     * 当前视频的id
     */
    private int videoId;
    /**
     * 发布视频的人的id
     */
    private int videoUserId;
    /**
     * 评论
     */
    private RecyclerView mRecyclerView;
    private CommentAdapter commentAdapter;
    private CustomEditTextBottomPopup textBottomPopup;
    /**
     * Refilled from every load so it matches what the adapter shows.
     */
    private List<CommentFirstNode> dataShowItem = new ArrayList<>();
    /**
     * 评论总数
     */
    private TextView commentNum;
    /**
     * 头像
     */
    private QMUIRadiusImageView mUserIcon;
    private Context mContext;
    OnDialogCallbackListener listener;


    /**
     * userId is the id of the video's poster; isAuthor compares each commenter against it to set
     * the author flag.
     */
    public CommentPopup(@NonNull Context context, int userId, int videoId, OnDialogCallbackListener listener) {
        super(context);
        mContext = context;
        this.videoUserId = userId;
        this.videoId = videoId;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData(FRESH_TYPE_INIT);
    }

    private void initView() {
        // One input popup serves both new comments and replies. setParameter before each show
        // decides which.
        textBottomPopup = new CustomEditTextBottomPopup(getContext());
        textBottomPopup.setCommentSuccess(this);
        commentAdapter = new CommentAdapter(new OnCommentClickListener() {
            @Override
            public void likeComment(String cid, int position, boolean islike) {
                HttpUtil.likeComment(cid, new JsonCallback<ResponseBean>() {
                    @Override
                    protected void onResult(ResponseBean result) {
                        // Only a success code flips the row. On failure the row keeps its old like
                        // state and a toast reports the failure.
                        if (result != null && result.code == App.SUCCESS_CODE) {
                            commentAdapter.likeCommentBack(position, islike);
                        } else {
                            ToastUtil.showToast(getContext(), "点赞失败");
                        }
                    }
                });
            }

            @Override
            public void longClick(String id, String pid, String userName) {
                // Tapping a comment makes it the reply target: its id and pid go to the server,
                // and userName prefixes the reply text.
                textBottomPopup.setParameter(userName, videoId, id, pid);
                textBottomPopup.show();
            }
        });


        findViewById(R.id.mCommentEv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null name and ids send a top-level comment with no "回复" prefix.
                textBottomPopup.setParameter(null, videoId, null, null);
                textBottomPopup.show();
            }
        });
        commentNum = findViewById(R.id.commentNum);
        findViewById(R.id.mCloseIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentPopup.this.dismiss();
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mUserIcon = findViewById(R.id.mUserIcon);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        commentAdapter.setList(dataShowItem);
        mRecyclerView.setAdapter(commentAdapter);
        commentNum.setText("0条评论");
        Glide.with(getContext()).load(UserHelper.getAvatar()).into(mUserIcon);
    }

    private void initData(int fresh_type) {

        if (commentAdapter != null && fresh_type == FRESH_TYPE_INIT) {
            // On the first load the list shows no rows until the later setList fills it.
            commentAdapter.getData().clear();
            commentAdapter.notifyDataSetChanged();
        }
        HttpUtil.getVideoComment(videoId, 1, new JsonCallback<ResponseBean<VideoCommentBean>>() {
            @Override
            protected void onResult(ResponseBean<VideoCommentBean> result) {
                // A response without a success code, or with a null comment list, leaves the shown
                // list unchanged.
                if (result.code == App.SUCCESS_CODE) {
                    if (result.data.getComment() != null) {
                        update(result.data.getComment(), fresh_type);
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<VideoCommentBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * The count text covers top-level comments only: 3 comments with 2 replies each reads "3条评论".
     */
    private void update(List<VideoCommentBean.CommentBean> data, int fresh_type) {
        if (fresh_type == FRESH_TYPE_INIT) {
            dataShowItem.clear();
            commentNum.setText(String.format("%d条评论", data.size()));
            List<CommentFirstNode> mList = parseBeanToItem(data);
            commentAdapter.setList(mList);
            dataShowItem.addAll(mList);
        } else if (fresh_type == FRESH_TYPE_INSERT) {
            dataShowItem.clear();
            commentNum.setText(String.format("%d条评论", data.size()));
            List<CommentFirstNode> mList = parseBeanToItem(data);
            commentAdapter.setList(mList);
            dataShowItem.addAll(mList);
        }

        // The owner gets the same count as the string extra "commentNum", with 4102 passed as the
        // callback code.
        Intent intent = new Intent();
        intent.putExtra("commentNum", String.valueOf(data.size()));
        listener.onCallback(intent, 4102);
    }

    /**
     * Builds one CommentFirstNode per top-level bean and one CommentSecNode per entry in its zdata
     * list. Like counts come from give_up through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException and stops the whole conversion. A null input yields an empty list.
     */
    private List<CommentFirstNode> parseBeanToItem(List<VideoCommentBean.CommentBean> data) {
        CommentFirstNode node;
        CommentSecNode childNode;
        List<CommentFirstNode> sortData = new ArrayList<>();
        if (data != null) {
            for (VideoCommentBean.CommentBean commentBean : data) {
                node = new CommentFirstNode();
                List<BaseNode> childNodeList = new ArrayList<>();
                if (commentBean.getZdata().size() > 0) {
                    for (VideoCommentBean.CommentBean.ZdataBean childNodeData :
                            commentBean.getZdata()) {
                        childNode = new CommentSecNode();
                        childNode.setId(childNodeData.getId());
                        childNode.setMainId(childNodeData.getMain_id());
                        childNode.setAuthor(isAuthor(childNodeData.getUser_id()));
                        // me_give above zero marks the reply as already liked by the current user.
                        childNode.setLike(childNodeData.getMe_give() > 0);
                        childNode.setContent(childNodeData.getCommentX());
                        childNode.setUserId(childNodeData.getUser_id());
                        childNode.setAvatarRes(childNodeData.getAvatar());
                        childNode.setNickName(childNodeData.getNickname());
                        childNode.setTime(childNodeData.getUpdate_time());
                        childNode.setLikeNum(Integer.parseInt(childNodeData.getGive_up()));
                        childNodeList.add(childNode);
                    }
                }
                node.setChildNode(childNodeList);
                node.setCommentAvatar(commentBean.getAvatar());
                node.setId(commentBean.getId());
                node.setAuthor(isAuthor(commentBean.getUser_id()));
                node.setUserId(commentBean.getUser_id());
                node.setCommentText(commentBean.getComment());
                node.setUserName(commentBean.getNickname());
                node.setCommentTime(commentBean.getUpdate_time());
                node.setLikeNum(Integer.parseInt(commentBean.getGive_up()));
                node.setLike(commentBean.getMe_give() > 0);
                // A comment with 3 replies gets needExpend true and later shows "展开3条回复". One with
                // none shows no label.
                if (childNodeList.size() > 0) {
                    node.setNeedExpend(true);
                }
                sortData.add(node);
            }
        }
        return sortData;
    }

    /**
     * Parses the commenter id as an int, so a null or non-numeric id throws. "42" matches only
     * when videoUserId is 42.
     */
    private boolean isAuthor(String mUid) {
        if (this.videoUserId == Integer.parseInt(mUid)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the app height, e.g. 1700 px for a 2000 px tall app.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .85f);
    }

    /**
     * Called by the input popup after a comment posts successfully.
     */
    @Override
    public void success() {
        initData(FRESH_TYPE_INSERT);
    }

}
