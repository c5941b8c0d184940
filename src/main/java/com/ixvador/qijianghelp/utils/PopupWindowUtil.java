/*
 * Computes where to put a popup window next to a screen point so that it fits on screen. It flips
 * the popup above the point when there is too little room below, and to the left when there is too
 * little room on the right. Screen size comes from the display metrics of the anchor view's
 * context.
 */
package com.ixvador.qijianghelp.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class PopupWindowUtil {
    /**
     * 计算出来的位置，y方向在给定坐标的上面或下面显示，x方向在给定坐标的右边或左边显示
     * @param anchorView  呼出window的view
     * @param popView  window的内容布局
     * @param onScreenx  屏幕上的x坐标
     * @param onScreeny  屏幕上的y坐标
     * @return window显示的左上角的xOff,yOff坐标
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View popView,int onScreenx,int onScreeny) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = {onScreenx,onScreeny};
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = getScreenHeight(anchorView.getContext());
        final int screenWidth = getScreenWidth(anchorView.getContext());
        // Passing 0 for both specs means UNSPECIFIED, so the popup reports its natural size before
        // it has been shown.
        popView.measure(0,  0);
        // 计算contentView的高宽
        final int popHeight = popView.getMeasuredHeight();
        final int popWidth = popView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1]  < popHeight  );
        // Example: screen width 1080, point x 900, popup width 400: 180 > 400 is false, so x
        // becomes 500 and the popup sits to the left of the point.
        final boolean isNeedShowRight = (screenWidth - anchorLoc[0]  > popWidth);

        if (isNeedShowUp) {
            windowPos[1] = anchorLoc[1]  - popHeight;
        } else {
            windowPos[1] = anchorLoc[1] ;
        }
        if (isNeedShowRight) {
            windowPos[0] =  anchorLoc[0];
        } else {
            windowPos[0] = anchorLoc[0] - popWidth;
        }

        // Index 0 holds x and index 1 holds y. A popup larger than the space on both sides gets a
        // negative coordinate.
        return windowPos;
    }

    public static int getScreenHeight(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

}
