// Stand-in for vlayout (served only for the old support library): only the members this app calls.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * Items in rows of spanCount equal-width columns. By default (autoExpand) the items of an
 * incomplete last row share the whole row width.
 */
public class GridLayoutHelper extends LayoutHelper {

    public GridLayoutHelper(int spanCount) {
        this(spanCount, -1);
    }

    /**
     * itemCount is not needed here: the block always holds all items of its adapter.
     */
    public GridLayoutHelper(int spanCount, int itemCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
        this.autoExpand = true;
    }

    public void setAutoExpand(boolean isAutoExpand) {
        this.autoExpand = isAutoExpand;
    }

    public void setHGap(int hGap) {
        this.hGap = Math.max(0, hGap);
    }

    public void setVGap(int vGap) {
        this.vGap = Math.max(0, vGap);
    }
}
