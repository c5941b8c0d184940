package com.ixvador.qijianghelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager placed inside a ScrollView: it takes the height of the page currently shown rather
 * than a fixed height. Each page registers its root view with setObjectForPosition, and
 * resetHeight(position) re-measures the pager for that page.
 */
public class ViewPagerForScrollView extends ViewPager {

    private final Map<Integer, View> mChildrenViews = new HashMap<>();
    private int mCurrent;

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(mCurrent);
        if (child != null) {
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                    LayoutParams.MATCH_PARENT);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sizes the pager to the page at position (once that page has registered its view).
     */
    public void resetHeight(int position) {
        mCurrent = position;
        requestLayout();
    }

    /**
     * Registers the root view of the page at position; a view registered for the page now shown
     * resizes the pager at once.
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
        if (position == mCurrent) {
            requestLayout();
        }
    }
}
