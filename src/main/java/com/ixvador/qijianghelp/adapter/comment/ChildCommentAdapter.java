/*
 * Binds one reply comment bean into a row for a multitype list. onCreateViewHolder inflates the
 * row and caches its views in ViewHolder. onBindViewHolder then copies nickname, creation time and
 * text into those views. Taps on the row's root layout go to the optional OnItemClickListener,
 * together with the row's current position and its bean.
 */
package com.ixvador.qijianghelp.adapter.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ixvador.qijianghelp.bean.net.VideoCommentBean;

import me.drakeet.multitype.ItemViewBinder;

public class ChildCommentAdapter extends ItemViewBinder<VideoCommentBean.CommentBean,
        ChildCommentAdapter.ViewHolder> {


    /**
     * Read only at bind time, so a listener set after a row is bound reaches that row only when it
     * is bound again.
     */
    protected ChildCommentAdapter.OnItemClickListener mItemClickListener;


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @NonNull final VideoCommentBean.CommentBean childComment) {
        viewHolder.userName.setText(childComment.getNickname());
        viewHolder.commentTime.setText(childComment.getCreate_time());
        viewHolder.commentTime.setText(childComment.getCreate_time());
        viewHolder.commentText.setText(childComment.getComment());

        // With no listener, no click handler is attached, and a recycled row keeps whatever
        // handler an earlier bind gave it.
        if (mItemClickListener != null) {
            viewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it follows later moves. It is -1
                    // (RecyclerView.NO_POSITION) once the row has left the adapter.
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), childComment);
                }
            });
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Inflated with attachToRoot false, so the RecyclerView attaches the view itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_comment_parent, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 用戶的头像
         */
        private QMUIRadiusImageView commentAvatar;
        /**
         * 用户昵称
         */
        private TextView userName;
        /**
         * 评论的时间
         */
        private TextView commentTime;
        /**
         * 评论的文字
         */
        private TextView commentText;
        /**
         * 每个评论的item
         */
        private LinearLayout itemRoot;


        /**
         * The views are looked up once here, so binding does not search the view tree again for
         * each row.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            commentAvatar = itemView.findViewById(R.id.comment_avatar);
            userName = itemView.findViewById(R.id.user_name);
            commentTime = itemView.findViewById(R.id.comment_time);
            commentText = itemView.findViewById(R.id.comment_text);
            itemRoot = itemView.findViewById(R.id.comment_item_layout);
        }


    }


    public interface OnItemClickListener {
        void onItemClick(int position, VideoCommentBean.CommentBean item);

    }

    public void setOnItemClickListener(ChildCommentAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


}
