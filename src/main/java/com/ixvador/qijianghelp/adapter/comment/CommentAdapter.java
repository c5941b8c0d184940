/*
 * Flattened tree adapter for the comment list. Top-level CommentFirstNode rows and CommentSecNode
 * reply rows are each drawn by a registered provider that shares one OnCommentClickListener.
 * likeCommentBack updates a row after the server accepts a like toggle.
 */
package com.ixvador.qijianghelp.adapter.comment;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ixvador.qijianghelp.listener.OnCommentClickListener;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CommentAdapter extends BaseNodeAdapter {


    public static final int EXPAND_COLLAPSE_PAYLOAD = 110;

    public CommentAdapter(OnCommentClickListener onCommentClickListener) {
        addNodeProvider(new FirstProvider(onCommentClickListener));
        addNodeProvider(new SecondProvider(onCommentClickListener));
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        // CommentFirstNode maps to view type 1 and CommentSecNode to 2. Any other node gets -1.
        BaseNode bean = data.get(position);
        if (bean instanceof CommentFirstNode) {
            return 1;

        } else if (bean instanceof CommentSecNode) {
            return 2;
        }
        return -1;
    }

    /**
     * islike is the state before the tap, so it is inverted. With 5 likes and islike false, the
     * row becomes liked with 6; with islike true it becomes unliked with 4. position indexes the
     * flattened data, expanded replies included.
     */
    public void likeCommentBack(int position, boolean islike) {
        BaseNode baseNode = (BaseNode) getData().get(position);
        if (baseNode instanceof CommentFirstNode) {
            int like_num = ((CommentFirstNode) baseNode).getLikeNum();
            if (!islike) {
                like_num += 1;
            } else {
                like_num -= 1;
            }
            ((CommentFirstNode) getData().get(position)).setLike(!islike);
            ((CommentFirstNode) getData().get(position)).setLikeNum(like_num);
        } else if (baseNode instanceof CommentSecNode) {
            int like_num = ((CommentSecNode) baseNode).getLikeNum();
            if (!islike) {
                like_num += 1;
            } else {
                like_num -= 1;
            }
            ((CommentSecNode) getData().get(position)).setLike(!islike);
            ((CommentSecNode) getData().get(position)).setLikeNum(like_num);
        }

        // Rebinds only this row so its icon and count redraw.
        notifyItemChanged(position);
    }
}
