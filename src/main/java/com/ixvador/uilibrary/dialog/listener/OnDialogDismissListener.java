/*
 * The callback takes no arguments, so it gets no dialog or context.
 */
package com.ixvador.uilibrary.dialog.listener;

/**
 * 弹窗关闭监听
 */
public interface OnDialogDismissListener {
    void onDismiss();
}
