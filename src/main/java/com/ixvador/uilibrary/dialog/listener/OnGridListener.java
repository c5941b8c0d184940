/*
 * Passes the dialog, the context and the index of the tapped cell.
 */
package com.ixvador.uilibrary.dialog.listener;

import android.app.Dialog;
import android.content.Context;

/**
 * 网格弹窗点击监听
 */
public interface OnGridListener {
    void onClick(Dialog dialog, Context context, int position);
}
