package com.ixvador.qijianghelp.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A vlayout block of same-looking rows: one layout inflated per row, placed by the given
 * LayoutHelper, bound by bindData. refresh replaces the rows, loadMore appends to them.
 */
public abstract class SimpleDelegateAdapter<T> extends DelegateAdapter.Adapter<RecyclerViewHolder> {

    private final int mLayoutId;
    private final LayoutHelper mLayoutHelper;
    protected final List<T> mData = new ArrayList<>();

    public SimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper) {
        this.mLayoutId = layoutId;
        this.mLayoutHelper = layoutHelper;
    }

    public SimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper, Collection<T> list) {
        this(layoutId, layoutHelper);
        if (list != null) {
            mData.addAll(list);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        bindData(holder, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The row's item, or null when position is out of range.
     */
    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Replaces all rows with the collection (null clears them).
     */
    public SimpleDelegateAdapter<T> refresh(Collection<T> collection) {
        List<T> copy = collection == null ? new ArrayList<T>() : new ArrayList<>(collection);
        mData.clear();
        mData.addAll(copy);
        notifyDataSetChanged();
        return this;
    }

    /**
     * Appends the collection after the current rows.
     */
    public SimpleDelegateAdapter<T> loadMore(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return this;
        }
        List<T> copy = new ArrayList<>(collection);
        int start = mData.size();
        mData.addAll(copy);
        notifyItemRangeInserted(start, copy.size());
        return this;
    }

    /**
     * Binds one row; item is null only for an out-of-range position.
     */
    protected abstract void bindData(@NonNull RecyclerViewHolder holder, int position, T item);
}
