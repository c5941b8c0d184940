// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Image compression hook. No compression library is served in this build, so compression hands
 * back the original file (the upload then sends it as it is).
 */
public class LuBanUtils {

    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    public interface OnOneCompressionCallBack {
        void onSuccess(File file);

        void onFailed();
    }

    public static void compression(Context context, String path, OnOneCompressionCallBack callBack) {
        File file = path == null ? null : new File(path);
        if (file != null && file.isFile()) {
            callBack.onSuccess(file);
        } else {
            callBack.onFailed();
        }
    }

    /**
     * True when the file name ends with an image suffix.
     */
    public static boolean isImg(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
