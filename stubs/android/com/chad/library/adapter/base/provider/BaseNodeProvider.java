// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): only the members this app calls.
package com.chad.library.adapter.base.provider;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.LinkedHashSet;

/**
 * Draws the rows of one view type for a BaseNodeAdapter and handles taps on their child views.
 */
public abstract class BaseNodeProvider {

    private BaseNodeAdapter adapter;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private final LinkedHashSet<Integer> childLongClickViewIds = new LinkedHashSet<>();

    /**
     * Must equal the value the adapter's getItemType returns for this provider's nodes.
     */
    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder helper, BaseNode item);

    /**
     * Called for a tap on a child view registered with addChildClickViewIds.
     */
    public void onChildClick(BaseViewHolder helper, View view, BaseNode data, int position) {
    }

    /**
     * Called for a long press on a child view registered with addChildLongClickViewIds. Returns
     * whether the press was consumed.
     */
    public boolean onChildLongClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        return false;
    }

    public void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            childClickViewIds.add(id);
        }
    }

    public void addChildLongClickViewIds(int... ids) {
        for (int id : ids) {
            childLongClickViewIds.add(id);
        }
    }

    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public LinkedHashSet<Integer> getChildLongClickViewIds() {
        return childLongClickViewIds;
    }

    /**
     * The adapter this provider was added to (null before addNodeProvider).
     */
    @Nullable
    public BaseNodeAdapter getAdapter() {
        return adapter;
    }

    /**
     * Set by BaseNodeAdapter.addNodeProvider.
     */
    public void setAdapter(BaseNodeAdapter adapter) {
        this.adapter = adapter;
    }

    public Context getContext() {
        return adapter == null ? null : adapter.getContext();
    }
}
