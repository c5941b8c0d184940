// Stand-in for XPopup (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Popup whose content sits at the bottom of the screen, full width. getPopupHeight() fixes the
 * content height and getMaxHeight() caps it.
 */
public class BottomPopupView extends BasePopupView {

    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(@NonNull Context context) {
        super(context);
        bottomPopupContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxHeight = getMaxHeight();
                if (maxHeight > 0) {
                    int size = MeasureSpec.getSize(heightMeasureSpec);
                    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    }
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        // Taps on the content must not reach the outer view, which closes the popup.
        bottomPopupContainer.setClickable(true);
        addView(bottomPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected void initPopupContent() {
        if (getImplLayoutId() > 0) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bottomPopupContainer, false);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            if (getPopupHeight() > 0) {
                lp.height = getPopupHeight();
            }
            bottomPopupContainer.addView(content, lp);
        }
    }
}
