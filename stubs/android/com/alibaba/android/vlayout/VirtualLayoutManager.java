// Stand-in for vlayout (served only for the old support library): only the members this app calls.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical layout manager for a DelegateAdapter. It is a grid whose span count is a common
 * multiple of all blocks' column counts, so a linear block's item spans the full width and a
 * grid block's item spans 1/n of it. An item decoration adds the blocks' margins, padding and
 * gaps (keeping the columns of a block equally wide) and paints their background colors.
 * <p>
 * A grid block whose last row is incomplete (without autoExpand) leaves the rest of that row
 * free, and a following grid block whose items fit there would start in it.
 */
public class VirtualLayoutManager extends GridLayoutManager {

    private DelegateAdapter delegate;
    private final SectionDecoration decoration = new SectionDecoration();

    public VirtualLayoutManager(@NonNull Context context) {
        super(context, 1);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSizeAt(position);
            }
        });
    }

    void bind(DelegateAdapter delegate) {
        this.delegate = delegate;
    }

    /**
     * Sets the span count to the least common multiple of all blocks' needs.
     */
    void updateSpanCount() {
        int total = 1;
        if (delegate != null) {
            for (LayoutHelper helper : delegate.getLayoutHelpers()) {
                if (helper.autoExpand) {
                    for (int k = 2; k <= helper.spanCount; k++) {
                        total = lcm(total, k);
                    }
                } else {
                    total = lcm(total, helper.spanCount);
                }
            }
        }
        if (total != getSpanCount()) {
            setSpanCount(total);
        }
    }

    private static int lcm(int a, int b) {
        int x = a;
        int y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }

    /** Columns in the row of the item at localPosition within its block. */
    private static int columnsInRow(DelegateAdapter.Section section) {
        int n = section.helper.spanCount;
        int lastRowCount = section.count % n;
        if (section.helper.autoExpand && lastRowCount != 0 && section.localPosition >= section.count - lastRowCount) {
            return lastRowCount;
        }
        return n;
    }

    private int spanSizeAt(int position) {
        DelegateAdapter.Section section = delegate == null ? null : delegate.sectionAt(position);
        int total = getSpanCount();
        if (section == null) {
            return total;
        }
        int size = total / columnsInRow(section);
        return Math.max(1, Math.min(size, total));
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(decoration);
        view.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(decoration);
        super.onDetachedFromWindow(view, recycler);
    }

    private class SectionDecoration extends RecyclerView.ItemDecoration {

        private final Paint paint = new Paint();
        private final Rect bounds = new Rect();

        private DelegateAdapter.Section sectionOf(View view, RecyclerView parent) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION || delegate == null) {
                return null;
            }
            return delegate.sectionAt(position);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            DelegateAdapter.Section section = sectionOf(view, parent);
            if (section == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            LayoutHelper h = section.helper;
            int n = h.spanCount;
            int columns = columnsInRow(section);
            int column = section.localPosition % n;
            int row = section.localPosition / n;
            int lastRow = (section.count - 1) / n;

            int start = h.marginLeft + h.paddingLeft;
            int end = h.marginRight + h.paddingRight;
            float gap = columns > 1 ? h.hGap : 0;
            // Every column gives up the same width d, so all columns stay equally wide.
            float d = (start + end + (columns - 1) * gap) / columns;
            float left = start + column * (gap - d);
            outRect.left = Math.round(left);
            outRect.right = Math.round(d - left);
            outRect.top = row == 0 ? h.marginTop + h.paddingTop : h.vGap;
            outRect.bottom = row == lastRow ? h.marginBottom + h.paddingBottom : 0;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            SparseArray<Rect> areas = new SparseArray<>();
            SparseArray<LayoutHelper> owners = new SparseArray<>();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                DelegateAdapter.Section section = sectionOf(child, parent);
                if (section == null || section.helper.bgColor == 0) {
                    continue;
                }
                LayoutHelper h = section.helper;
                getDecoratedBoundsWithMargins(child, bounds);
                int n = h.spanCount;
                int row = section.localPosition / n;
                bounds.left += h.marginLeft;
                bounds.right -= h.marginRight;
                if (row == 0) {
                    bounds.top += h.marginTop;
                }
                if (row == (section.count - 1) / n) {
                    bounds.bottom -= h.marginBottom;
                }
                Rect area = areas.get(section.index);
                if (area == null) {
                    areas.put(section.index, new Rect(bounds));
                    owners.put(section.index, h);
                } else {
                    area.union(bounds);
                }
            }
            for (int i = 0; i < areas.size(); i++) {
                paint.setColor(owners.valueAt(i).bgColor);
                c.drawRect(areas.valueAt(i), paint);
            }
        }
    }
}
