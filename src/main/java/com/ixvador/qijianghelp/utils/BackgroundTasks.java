package com.ixvador.qijianghelp.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work from SDK callback threads over to the main thread.
 */
public class BackgroundTasks {

    private static volatile BackgroundTasks instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BackgroundTasks() {
    }

    public static BackgroundTasks getInstance() {
        if (instance == null) {
            synchronized (BackgroundTasks.class) {
                if (instance == null) {
                    instance = new BackgroundTasks();
                }
            }
        }
        return instance;
    }

    /**
     * Runs at once when already on the main thread, otherwise posts to it.
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
