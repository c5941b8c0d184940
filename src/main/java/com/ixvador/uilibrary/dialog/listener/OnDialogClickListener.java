/*
 * A single callback that receives the dialog, its context and the clicked view.
 */
package com.ixvador.uilibrary.dialog.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 弹窗按钮点击监听
 */
public interface OnDialogClickListener {
    void onClick(Dialog dialog, Context context, View view);
}
