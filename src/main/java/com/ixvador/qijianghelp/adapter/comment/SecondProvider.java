/*
 * Binds second-level comment nodes (CommentSecNode) into item_comment_child rows of a node-tree
 * adapter. convert fills in the nickname, content, time, like count, author badge, like icon and
 * avatar. onChildClick ignores taps that ButtonHelper flags as too fast, then dispatches by view
 * id to the OnCommentClickListener given to the constructor.
 */
package com.ixvador.qijianghelp.adapter.comment;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.LogUtils;
import com.ixvador.qijianghelp.listener.OnCommentClickListener;
import com.ixvador.qijianghelp.utils.ButtonHelper;
import com.ixvador.qijianghelp.utils.CommonUtil;

public class SecondProvider extends BaseNodeProvider {

    OnCommentClickListener listener;

    public SecondProvider(OnCommentClickListener listener) {
        this.listener = listener;
        // Only views registered here reach onChildClick and onChildLongClick. comment_layout is
        // registered for both, but its long press is simply passed on to super.
        addChildClickViewIds(R.id.likeIcon, R.id.comment_layout);
        addChildLongClickViewIds(R.id.comment_layout);
    }

    @Override
    public int getItemViewType() {
        // The node adapter picks this provider for nodes whose item type is 2.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_child;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode baseNode) {
        final CommentSecNode s = (CommentSecNode) baseNode;
        holder.setText(R.id.nickName, s.getNickName());
        holder.setText(R.id.content, s.getContent());
        holder.setText(R.id.time, s.getTime());
        // Appending "" turns the count into text, so it is shown as a number and is not taken for
        // a string resource id.
        holder.setText(R.id.likeNum, s.getLikeNum() + "");
        if (s.isAuthor()) {
            holder.setVisible(R.id.isAuthor, true);
        } else {
            holder.setVisible(R.id.isAuthor, false);

        }
        if (s.isLike()) {
            holder.setImageResource(R.id.likeIcon, R.mipmap.icon_comment_like_select);
        } else {
            holder.setImageResource(R.id.likeIcon, R.mipmap.icon_comment_like_normal);

        }
        CommonUtil.loadUserAvatar(getContext(), s.getAvatarRes(), (ImageView) holder.getView(R.id.avatar));
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // When isFastClick(2000) reports a repeat, the tap is dropped entirely, including the call
        // to super.onChildClick.
        if (ButtonHelper.isFastClick(2000)) {
            return;
        }

        CommentSecNode s = (CommentSecNode) data;
        switch (view.getId()) {
            case R.id.likeIcon: {
                if (listener != null) {
                    // The current isLike value is passed along with the id and position. This
                    // provider never changes the icon itself; it only changes when convert runs
                    // again for this node.
                    listener.likeComment(s.getId(), position, s.isLike());
                    LogUtils.e("CommentLike", "onChildClick: success");
                }
                break;
            }
            case R.id.comment_layout: {
                if (listener != null) {
                    // A short tap on the comment body calls the listener's longClick with the
                    // parent comment id from getMainId, this reply's id and its nickname.
                    listener.longClick(s.getMainId(), s.getId(), s.getNickName());
                }
                break;
            }
        }
        super.onChildClick(helper, view, data, position);
    }

    @Override
    public boolean onChildLongClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        return super.onChildLongClick(helper, view, data, position);
    }
}
