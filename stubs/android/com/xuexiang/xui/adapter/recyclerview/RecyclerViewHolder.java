// Stand-in for XUI (not served): only the members this app calls.
package com.xuexiang.xui.adapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Row holder with chainable setters for child views looked up by id (cached).
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public RecyclerViewHolder text(int id, CharSequence text) {
        TextView view = findView(id);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder image(int id, int imageRes) {
        ImageView view = findView(id);
        view.setImageResource(imageRes);
        return this;
    }

    /**
     * Loads a Uri, URL string or any other source Glide accepts into the ImageView.
     */
    public RecyclerViewHolder image(int id, Object imageUrl) {
        ImageView view = findView(id);
        Glide.with(view).load(imageUrl).into(view);
        return this;
    }

    public RecyclerViewHolder click(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
        return this;
    }

    /**
     * visibility is View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public RecyclerViewHolder visible(int id, int visibility) {
        findView(id).setVisibility(visibility);
        return this;
    }

    public RecyclerViewHolder backgroundResId(int id, int backgroundRes) {
        findView(id).setBackgroundResource(backgroundRes);
        return this;
    }
}
