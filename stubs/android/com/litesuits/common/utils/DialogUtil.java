// Stand-in for LiteCommon (not served): only the members this app calls.
package com.litesuits.common.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtil {
    public static AlertDialog showTips(Context context, int titleRes, int msgRes) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(msgRes)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }
}
