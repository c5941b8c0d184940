// Stand-in for vlayout (served only for the old support library): only the members this app calls.
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows several sub-adapters one after another in one RecyclerView. Each sub-adapter brings a
 * LayoutHelper that the VirtualLayoutManager uses for its block. Positions and view types are
 * translated to and from the sub-adapters, and their change notifications are passed on.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A sub-adapter; onCreateLayoutHelper is called once, when it is added.
     */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    /** Where a global position falls. */
    static final class Section {
        final int index;
        final Adapter adapter;
        final LayoutHelper helper;
        final int localPosition;
        final int count;

        Section(int index, Adapter adapter, LayoutHelper helper, int localPosition, int count) {
            this.index = index;
            this.adapter = adapter;
            this.helper = helper;
            this.localPosition = localPosition;
            this.count = count;
        }
    }

    /** A sub-adapter's own view type; its index in viewTypes is the global view type. */
    private static final class TypeKey {
        final Adapter adapter;
        final int localType;

        TypeKey(Adapter adapter, int localType) {
            this.adapter = adapter;
            this.localType = localType;
        }
    }

    private final VirtualLayoutManager layoutManager;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    private final List<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();
    private final List<TypeKey> viewTypes = new ArrayList<>();

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.bind(this);
    }

    /**
     * Replaces all sub-adapters (null clears them).
     */
    public void setAdapters(@Nullable List<Adapter> adapters) {
        for (int i = 0; i < this.adapters.size(); i++) {
            this.adapters.get(i).unregisterAdapterDataObserver(observers.get(i));
        }
        this.adapters.clear();
        this.helpers.clear();
        this.observers.clear();
        if (adapters != null) {
            for (Adapter adapter : adapters) {
                add(adapter);
            }
        }
        layoutManager.updateSpanCount();
        notifyDataSetChanged();
    }

    /**
     * Appends one sub-adapter after the current ones.
     */
    public void addAdapter(@Nullable Adapter adapter) {
        if (adapter == null) {
            return;
        }
        add(adapter);
        layoutManager.updateSpanCount();
        notifyDataSetChanged();
    }

    private void add(final Adapter adapter) {
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(startOf(adapter) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(startOf(adapter) + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(startOf(adapter) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(startOf(adapter) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    int start = startOf(adapter);
                    notifyItemMoved(start + fromPosition, start + toPosition);
                } else {
                    notifyDataSetChanged();
                }
            }
        };
        adapter.registerAdapterDataObserver(observer);
        adapters.add(adapter);
        helpers.add(adapter.onCreateLayoutHelper());
        observers.add(observer);
    }

    private int startOf(Adapter adapter) {
        int start = 0;
        for (Adapter a : adapters) {
            if (a == adapter) {
                break;
            }
            start += a.getItemCount();
        }
        return start;
    }

    List<LayoutHelper> getLayoutHelpers() {
        return Collections.unmodifiableList(helpers);
    }

    /**
     * The block holding the global position, or null when it is out of range.
     */
    @Nullable
    Section sectionAt(int position) {
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position >= start && position < start + count) {
                return new Section(i, adapters.get(i), helpers.get(i), position - start, count);
            }
            start += count;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Section section = sectionAt(position);
        if (section == null) {
            return RecyclerView.INVALID_TYPE;
        }
        int localType = section.adapter.getItemViewType(section.localPosition);
        // Global view types are handed out in the order they are first asked for, from a list that
        // only grows, unlike vlayout, which by default derives the type from the sub-adapter's own
        // type and its index by a Cantor pairing; here the first pair asked for becomes 0, so
        // onCreateViewHolder and onViewRecycled can only map back types this method has already
        // given out.
        for (int i = 0; i < viewTypes.size(); i++) {
            TypeKey key = viewTypes.get(i);
            if (key.adapter == section.adapter && key.localType == localType) {
                return i;
            }
        }
        viewTypes.add(new TypeKey(section.adapter, localType));
        return viewTypes.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TypeKey key = viewTypes.get(viewType);
        return key.adapter.onCreateViewHolder(parent, key.localType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Section section = sectionAt(position);
        if (section != null) {
            section.adapter.onBindViewHolder(holder, section.localPosition);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Section section = sectionAt(position);
        if (section != null) {
            section.adapter.onBindViewHolder(holder, section.localPosition, payloads);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        if (type >= 0 && type < viewTypes.size()) {
            viewTypes.get(type).adapter.onViewRecycled(holder);
        }
    }
}
