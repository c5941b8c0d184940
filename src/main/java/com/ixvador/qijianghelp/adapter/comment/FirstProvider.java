/*
 * Draws top-level comment rows (view type 1) for the node adapter and handles taps inside them.
 * convert fills name, time, like count and icon, author badge, expand label and avatar from a
 * CommentFirstNode. onChildClick expands or collapses replies and forwards like taps to
 * OnCommentClickListener after a fast-click check. A tap on the comment body becomes a reply
 * request.
 */
package com.ixvador.qijianghelp.adapter.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.LogUtils;
import com.ixvador.qijianghelp.listener.OnCommentClickListener;
import com.ixvador.qijianghelp.utils.ButtonHelper;
import com.ixvador.qijianghelp.utils.CommonUtil;

import org.jetbrains.annotations.NotNull;

public class FirstProvider extends BaseNodeProvider {

    OnCommentClickListener listener;

    public FirstProvider(OnCommentClickListener listener) {
        this.listener = listener;
        // Only views registered here reach onChildClick and onChildLongClick. comment_layout is
        // registered for both click and long-click.
        addChildClickViewIds(R.id.expend, R.id.likeIcon, R.id.comment_layout);
        addChildLongClickViewIds(R.id.comment_layout);
    }

    @Override
    public int getItemViewType() {
        // Must match what CommentAdapter.getItemType returns for CommentFirstNode.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_parent;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode node) {
        CommentFirstNode entity = (CommentFirstNode) node;
        holder.setText(R.id.user_name, entity.getUserName());
        holder.setText(R.id.comment_time, entity.getCommentTime());
        holder.setText(R.id.likeNum, "" + entity.getLikeNum());
        holder.setText(R.id.comment_text, entity.getCommentText());

        if (entity.isLike()) {
            holder.setImageResource(R.id.likeIcon, R.mipmap.icon_comment_like_select);
        } else {
            holder.setImageResource(R.id.likeIcon, R.mipmap.icon_comment_like_normal);
        }
        // Visibility is set in both branches because rows are recycled. Otherwise a row would keep
        // the previous comment's badge.
        if (entity.isAuthor()) {
            holder.setVisible(R.id.author, true);
        } else {
            holder.setVisible(R.id.author, false);
        }

        TextView expend = holder.getView(R.id.expend);
        if (entity.isNeedExpend()) {
            expend.setVisibility(View.VISIBLE);
            // The label counts the node's replies, so 2 replies show "展开2条回复".
            expend.setText(String.format("展开%d条回复", entity.getChildNode().size()));

        } else {
            expend.setVisibility(View.GONE);
        }

        CommonUtil.loadUserAvatar(getContext(), entity.getCommentAvatar(), (ImageView) holder.getView(R.id.comment_avatar));


    }

    /**
     * No listener is called here; the result comes from the base provider.
     */
    @Override
    public boolean onChildLongClick(@NotNull BaseViewHolder helper, @NotNull View view, @NotNull BaseNode data, int position) {
        CommentFirstNode mode = null;
        switch (view.getId()) {
            case R.id.comment_layout:
                mode = (CommentFirstNode) data;
                break;
            default:
                break;
        }
        return super.onChildLongClick(helper, view, data, position);
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        CommentFirstNode entity = (CommentFirstNode) data;
        switch (view.getId()) {
            case R.id.expend:
                if (entity.getChildNode() != null && entity.getChildNode().size() > 0) {
                    // The label is hidden while replies are open and shown again after they
                    // collapse.
                    if (!entity.isExpanded()) {
                        helper.setVisible(R.id.expend, false);
                    } else {
                        helper.setVisible(R.id.expend, true);
                    }

                    boolean isExpaned = entity.isExpanded();
                    if (isExpaned) {
                        // Both calls animate and notify. position is the row's index in the
                        // flattened data.
                        getAdapter().collapse(position, true, true);
                    } else {
                        getAdapter().expand(position, true, true);
                    }

                    // Stores the new expanded state on the node at position, which the next tap
                    // reads.
                    BaseExpandNode node1 = (BaseExpandNode) getAdapter().getData().get(position);
                    node1.setExpanded(!isExpaned);
                }
                break;
            case R.id.likeIcon:
                // When ButtonHelper.isFastClick returns true, the tap is ignored and no like
                // request is sent.
                if (!ButtonHelper.isFastClick()) {
                    if (listener != null) {
                        // Passes the current like state; CommentAdapter.likeCommentBack inverts it
                        // once the server answers.
                        listener.likeComment(entity.getId(), position, entity.isLike());
                        LogUtils.e("CommentLike", "onChildClick: success");
                    }
                }
                break;
            case R.id.comment_layout:
                if (listener != null) {
                    // A plain tap on the comment body opens a reply to it. The comment id is sent
                    // as both id and pid.
                    listener.longClick(entity.getId(), entity.getId(), entity.getUserName());
                }
                break;
            default:
                break;

        }
        super.onChildClick(helper, view, data, position);
    }
}
