/*
 * Reports each of the three wheels as both its data object and its index, after the dialog and
 * context.
 */
package com.ixvador.uilibrary.dialog.listener;

import android.app.Dialog;
import android.content.Context;

/**
 * 多级滚轮弹窗按钮监听: 三个滚轮的选中数据及位置
 */
public interface OnMoreWheelDialogClickListener {
    void onClick(Dialog dialog, Context context, Object firstData, Object secondData, Object thirdData,
                 int firstPosition, int secondPosition, int thirdPosition);
}
