// Stand-in for TUIKit 4.x (not served): only the members this app calls.
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * Posts each toast to the main thread; shows nothing before TUIKit.init.
 */
public class ToastUtil {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void toastShortMessage(final String message) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TUIKit.getAppContext() != null) {
                    Toast.makeText(TUIKit.getAppContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
