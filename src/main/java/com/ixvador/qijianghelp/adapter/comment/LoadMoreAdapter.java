/*
 * Renders a footer row in a multitype RecyclerView list and forwards taps on it to one registered
 * listener, along with the row's current adapter position. The LoadMoreBean passed to bind is
 * never read, so every footer row looks the same.
 */
package com.ixvador.qijianghelp.adapter.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.bean.LoadMoreBean;

import me.drakeet.multitype.ItemViewBinder;

public class LoadMoreAdapter extends ItemViewBinder<LoadMoreBean,LoadMoreAdapter.ViewHolder> {

    /**
     * Only one listener is held. Each call to setOnItemClickListener replaces it, and null makes
     * footer taps do nothing.
     */
    protected OnItemClickListener mItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        final View view = layoutInflater.inflate(R.layout.item_comment_footer, viewGroup, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, LoadMoreBean childComment) {
        // The listener is attached again on every bind. The position is read when the tap happens,
        // so it reflects rows moved since binding, and it can be RecyclerView.NO_POSITION while
        // the row is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener!=null){
                    mItemClickListener.onItemClick(holder.getAdapterPosition(),view);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

}
