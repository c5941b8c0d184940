// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

/**
 * Shortcuts to the QMUI helpers.
 */
public class QMUIUtils {

    public static int dp2px(Context context, int dp) {
        return QMUIDisplayHelper.dp2px(context, dp);
    }

    /**
     * A filled (rounded) rectangle drawable of the given size in px.
     */
    public static Drawable createDrawableWithSize(Context context, int width, int height, int cornerRadius, int color) {
        return QMUIDrawableHelper.createDrawableWithSize(context.getResources(), width, height, cornerRadius, color);
    }

    public static void showKeyboard(EditText editText, int delay) {
        QMUIKeyboardHelper.showKeyboard(editText, delay);
    }

    public static boolean hideKeyboard(View view) {
        return QMUIKeyboardHelper.hideKeyboard(view);
    }

    public static void setVisibilityEventListener(Activity activity, QMUIKeyboardHelper.KeyboardVisibilityEventListener listener) {
        QMUIKeyboardHelper.setVisibilityEventListener(activity, listener);
    }
}
