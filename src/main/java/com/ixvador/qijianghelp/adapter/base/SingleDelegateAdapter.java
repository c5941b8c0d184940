/*
 * Supplies a one-row block to a vlayout DelegateAdapter: each holder inflates the fixed layout id,
 * and each call to onCreateLayoutHelper hands back a fresh LinearLayoutHelper. Subclasses still
 * have to implement onBindViewHolder, which this class leaves abstract.
 */
package com.ixvador.qijianghelp.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * A vlayout block holding exactly one view (a header or a section title), inflated from the
 * layout and bound by onBindViewHolder.
 */
public abstract class SingleDelegateAdapter extends DelegateAdapter.Adapter<RecyclerViewHolder> {

    private final int mLayoutId;

    public SingleDelegateAdapter(int layoutId) {
        this.mLayoutId = layoutId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new helper is made on every call, unlike SimpleDelegateAdapter, which returns the one
        // it was given.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so onBindViewHolder only ever receives position 0.
        return 1;
    }
}
