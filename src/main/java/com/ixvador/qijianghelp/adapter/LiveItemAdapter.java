/*
 * A plain RecyclerView adapter that inflates the live-item layout for each entry and forwards taps
 * to an OnItemClickListener along with the tapped position. The row count follows the private
 * string list, and binding writes no data and only attaches the click handler.
 */
package com.ixvador.qijianghelp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.activity.videorecord.listener.OnItemClickListener;

import java.util.ArrayList;

public class LiveItemAdapter extends RecyclerView.Adapter<LiveItemAdapter.LiveItemViewHolder>
{
    /**
     * The row count is read from this list's size, so an empty list shows no rows.
     */
    private final ArrayList<String> mData = new ArrayList<>();
    /**
     * The listener is read when a row is bound, so it must be set before binding; holders bound
     * while it was null get no click handler.
     */
    public OnItemClickListener mOnItemClickListener;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public LiveItemAdapter(Context c) {
        mLayoutInflater = LayoutInflater.from(c);
        mContext = c;
    }

    @Override
    public LiveItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new LiveItemViewHolder(mLayoutInflater.inflate(R.layout.layout_live_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveItemViewHolder holder, int pos) {
        setUIEvent(holder);
    }

    public void setUIEvent(final LiveItemViewHolder holder) {
        if(mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of being captured at bind time,
                    // so it stays correct after rows move; the first listener argument is passed
                    // as null.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(null, pos);
                }
            });
        }
    }

    class LiveItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        LiveItemViewHolder(View itemView) {
            super(itemView);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

}
