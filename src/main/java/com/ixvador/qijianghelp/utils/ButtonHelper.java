package com.ixvador.qijianghelp.utils;

/**
 * Drops repeated taps. A tap counts as fast when it comes within the interval after the last tap
 * that was let through.
 */
public class ButtonHelper {

    private static final long DEFAULT_INTERVAL = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    /**
     * True when the previous accepted tap was less than interval ms ago; otherwise the tap is
     * accepted, remembered, and false is returned.
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (lastClickTime > 0 && now - lastClickTime >= 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
