// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): only the members this app calls.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a tree of nodes. The data list is the tree flattened in display order: each node
 * followed by its children, except that the children of a collapsed BaseExpandNode are left out.
 * Each row is drawn by the provider registered for its item type.
 */
public abstract class BaseNodeAdapter extends BaseQuickAdapter<BaseNode, BaseViewHolder> {

    private final SparseArray<BaseNodeProvider> providers = new SparseArray<>();

    public BaseNodeAdapter() {
        super(0);
    }

    /**
     * The view type of the row at position; a provider must be registered for it.
     */
    protected abstract int getItemType(@NonNull List<? extends BaseNode> data, int position);

    public void addNodeProvider(@NonNull BaseNodeProvider provider) {
        provider.setAdapter(this);
        providers.put(provider.getItemViewType(), provider);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(getData(), position);
    }

    private BaseNodeProvider providerFor(int viewType) {
        BaseNodeProvider provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("ViewType: " + viewType + " no such provider found");
        }
        return provider;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(providerFor(viewType).getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    protected void bindViewClickListener(final BaseViewHolder holder, int viewType) {
        super.bindViewClickListener(holder, viewType);
        final BaseNodeProvider provider = providerFor(viewType);
        for (int id : provider.getChildClickViewIds()) {
            View child = holder.itemView.findViewById(id);
            if (child == null) {
                continue;
            }
            if (!child.isClickable()) {
                child.setClickable(true);
            }
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (getOnItemChildClickListener() != null) {
                        getOnItemChildClickListener().onItemChildClick(BaseNodeAdapter.this, v, position);
                    } else {
                        provider.onChildClick(holder, v, getItem(position), position);
                    }
                }
            });
        }
        for (int id : provider.getChildLongClickViewIds()) {
            View child = holder.itemView.findViewById(id);
            if (child == null) {
                continue;
            }
            if (!child.isLongClickable()) {
                child.setLongClickable(true);
            }
            child.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    return provider.onChildLongClick(holder, v, getItem(position), position);
                }
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseNode item) {
        providerFor(holder.getItemViewType()).convert(holder, item);
    }

    /**
     * Replaces the data with the given nodes flattened (see the class comment).
     */
    @Override
    public void setList(@Nullable Collection<? extends BaseNode> list) {
        super.setList(flatten(list));
    }

    /**
     * Opens the expandable node at position and inserts its visible descendants after it.
     * Returns how many rows were inserted (0 when the node is not a collapsed BaseExpandNode).
     */
    public int expand(int position, boolean animate, boolean notify) {
        BaseNode node = getData().get(position);
        if (!(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded()) {
            return 0;
        }
        ((BaseExpandNode) node).setExpanded(true);
        List<BaseNode> children = flatten(node.getChildNode());
        getData().addAll(position + 1, children);
        if (notify) {
            if (animate) {
                notifyItemRangeInserted(position + 1, children.size());
            } else {
                notifyDataSetChanged();
            }
        }
        return children.size();
    }

    /**
     * Closes the expandable node at position and removes its visible descendants. Returns how
     * many rows were removed.
     */
    public int collapse(int position, boolean animate, boolean notify) {
        BaseNode node = getData().get(position);
        if (!(node instanceof BaseExpandNode) || !((BaseExpandNode) node).isExpanded()) {
            return 0;
        }
        int count = flatten(node.getChildNode()).size();
        ((BaseExpandNode) node).setExpanded(false);
        getData().subList(position + 1, position + 1 + count).clear();
        if (notify) {
            if (animate) {
                notifyItemRangeRemoved(position + 1, count);
            } else {
                notifyDataSetChanged();
            }
        }
        return count;
    }

    private static List<BaseNode> flatten(@Nullable Collection<? extends BaseNode> nodes) {
        List<BaseNode> out = new ArrayList<>();
        if (nodes == null) {
            return out;
        }
        for (BaseNode node : nodes) {
            out.add(node);
            List<BaseNode> children = node.getChildNode();
            if (children == null || children.isEmpty()) {
                continue;
            }
            if (node instanceof BaseExpandNode && !((BaseExpandNode) node).isExpanded()) {
                continue;
            }
            out.addAll(flatten(children));
        }
        return out;
    }
}
