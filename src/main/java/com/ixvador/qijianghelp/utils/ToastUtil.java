/*
 * Shows one short toast at a time: each call cancels the previous toast before showing the new
 * one, and calls made off the main thread are re-posted to it.
 */
package com.ixvador.qijianghelp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司工具
 */
public class ToastUtil {

    private static Toast mToast;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final Context context, final String msg) {
        if (context == null) return;
        // Callers include IM and network callbacks, so the toast is moved to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, msg);
                }
            });
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        // Built with the application context, so the static field never holds on to the caller's
        // Activity.
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
