/*
 * Shows the caller's list of picked media as a grid, followed by an "add" cell until selectMax
 * pictures are picked. The add cell sits at position list.size(), and getItemViewType uses that
 * position to tell it apart. The add cell forwards taps to the listener. Picture cells load a
 * thumbnail with Glide and remove their own entry from the list when their delete button is
 * tapped. Both cell types inflate the same layout.
 */
package com.ixvador.qijianghelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.miaoyin.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures followed by an "add" cell while fewer than selectMax are picked. The
 * add cell calls onAddPicClickListener; each picture has a delete button that removes it from
 * the list.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * After setList this is the caller's own list, changed in place by deletes, so it must allow
     * remove.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on pictures. For example, with 9, four pictures give five cells (the last is add) and
     * nine pictures give nine cells with no add cell.
     */
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = listener;
    }

    /**
     * Shows this list; deletes are made on it, so it stays the caller's current selection.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only while the list is below selectMax, so the add type is
        // returned only then.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.icon_add_image);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            // The add cell has nothing to delete. Picture cells make the button visible again when
            // bound.
            holder.mDel.setVisibility(View.INVISIBLE);
            return;
        }
        holder.mDel.setVisibility(View.VISIBLE);
        holder.mDel.setImageResource(R.mipmap.icon_image_delete);
        holder.mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = holder.getAdapterPosition();
                // A stale holder (already removed) has no position.
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    // After removing index i, every cell from i to the end, add cell included,
                    // shifts down and is rebound. Example: with 5 pictures, deleting index 1
                    // leaves 4 and rebinds 4 + 1 - 1 = 4 cells (three pictures and the add cell).
                    notifyItemRemoved(index);
                    notifyItemRangeChanged(index, list.size() + 1 - index);
                }
            }
        });
        // Picture images take no taps; only their delete button acts.
        holder.mImg.setOnClickListener(null);
        Glide.with(mContext)
                .load(getShowPath(list.get(position)))
                .apply(new RequestOptions().centerCrop())
                .into(holder.mImg);
    }

    /**
     * The compressed copy when there is one, else the Android Q copy, else the original.
     */
    private static String getShowPath(LocalMedia media) {
        // isCompressed alone is not enough: an empty compressed path falls through to the next
        // choice.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        return media.getPath();
    }

    /**
     * Shared by both cell types: fiv shows the picture or the add icon, and iv_del is the delete
     * button.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mDel;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mDel = view.findViewById(R.id.iv_del);
        }
    }
}
