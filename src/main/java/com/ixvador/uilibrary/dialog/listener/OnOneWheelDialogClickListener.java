/*
 * Passes the dialog, the context and the clicked view, then the selected text with its index.
 */
package com.ixvador.uilibrary.dialog.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 单滚轮弹窗按钮监听: 选中的文字及位置
 */
public interface OnOneWheelDialogClickListener {
    void onClick(Dialog dialog, Context context, View view, String data, int position);
}
