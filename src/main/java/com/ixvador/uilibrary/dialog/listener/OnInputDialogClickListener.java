/*
 * The same as the plain click callback, plus the text of the input box.
 */
package com.ixvador.uilibrary.dialog.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 输入弹窗按钮点击监听, inputStr 为输入框文字
 */
public interface OnInputDialogClickListener {
    void onClick(Dialog dialog, Context context, View view, String inputStr);
}
