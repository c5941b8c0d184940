// Stand-in for vlayout (served only for the old support library): only the members this app calls.
package com.alibaba.android.vlayout;

/**
 * How the rows of one DelegateAdapter.Adapter are placed: margins (outside the block), padding
 * (inside it), a background color behind the block, and for grids the columns and gaps. The
 * VirtualLayoutManager reads these fields.
 */
public abstract class LayoutHelper {

    protected int marginLeft;
    protected int marginTop;
    protected int marginRight;
    protected int marginBottom;
    protected int paddingLeft;
    protected int paddingTop;
    protected int paddingRight;
    protected int paddingBottom;
    /** 0 draws no background. */
    protected int bgColor;

    /** Columns; 1 for a linear block. */
    protected int spanCount = 1;
    /** Space between columns and between rows, in px. */
    protected int hGap;
    protected int vGap;
    /** Whether the items of an incomplete last row share its full width. */
    protected boolean autoExpand;

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
