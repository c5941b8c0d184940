// Stand-in for XPopup (not served): only the members this app calls.
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Window and screen sizes in px.
 */
public class XPopupUtils {

    private XPopupUtils() {
    }

    private static Display display(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    /**
     * Height the app can use (the screen without the navigation bar).
     */
    public static int getAppHeight(Context context) {
        Point size = new Point();
        display(context).getSize(size);
        return size.y;
    }

    /**
     * Full physical screen height, bars included.
     */
    public static int getScreenHeight(Context context) {
        Point size = new Point();
        display(context).getRealSize(size);
        return size.y;
    }

    public static int getWindowWidth(Context context) {
        Point size = new Point();
        display(context).getSize(size);
        return size.x;
    }
}
