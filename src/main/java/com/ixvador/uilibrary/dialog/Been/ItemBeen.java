/*
 * Public fields, set by the constructor, pair a row's text with the callback for that row.
 */
package com.ixvador.uilibrary.dialog.Been;

import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;

/**
 * 列表弹窗的一行: 文字和点击监听
 */
public class ItemBeen {

    public String txt;
    public OnDialogClickListener listener;

    public ItemBeen(String txt, OnDialogClickListener listener) {
        this.txt = txt;
        this.listener = listener;
    }
}
