package com.ixvador.uilibrary.dialog.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 弹窗文字工具: an empty text falls back to a string resource.
 */
public class DialogStringUtils {

    private static Context sContext;

    /**
     * Called by UiDialog before any subclass constructor body runs.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /**
     * Returns str when it is not empty, otherwise the text of resId.
     */
    public static String isEmpty(String str, int resId) {
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        if (sContext == null) {
            return "";
        }
        return sContext.getString(resId);
    }
}
