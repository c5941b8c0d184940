// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a tap within 500 ms of the previous one counts as fast.
 */
public class ButtonUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime = -MIN_INTERVAL;

    /**
     * True when called again within 500 ms of the last call; records this call's time either way.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean canClick() {
        return !isFastClick();
    }
}
