/*
 * A static factory that cannot be instantiated. Each call creates a fresh Builder bound to the
 * given context, and builders share no state, so configuring one never affects another.
 */
package com.ixvador.uilibrary.dialog;

import android.content.Context;

/**
 * 弹窗构建入口: each method returns a new Builder of one uilibrary dialog.
 */
public class DialogManager {

    /**
     * Private, so only the static methods are used.
     */
    private DialogManager() {
    }

    /** 输入框弹窗 */
    public static PublicInputDialog.Builder getInputDialogBuilder(Context context) {
        return new PublicInputDialog.Builder(context);
    }

    /** 底部列表弹窗 */
    public static PublicListDialog.Builder getPublicListDialogBuilder(Context context) {
        return new PublicListDialog.Builder(context);
    }

    /** 两个按钮的提示弹窗 */
    public static PublicNoticeCircleDialog.Builder getPublicNoticeCircleDialogBuilder(Context context) {
        return new PublicNoticeCircleDialog.Builder(context);
    }

    /** 一个按钮的提示弹窗 */
    public static PublicNoticeOneBtnDialog.Builder getPublicNoticeOneBtnDialogBuilder(Context context) {
        return new PublicNoticeOneBtnDialog.Builder(context);
    }

    /** 通用提示弹窗: 内容 + 取消/确定 */
    public static PublicNoticeWithBigImgDialog.Builder getUniversalDialogBuilder(Context context) {
        // Despite the method's name, this returns a builder of PublicNoticeWithBigImgDialog.
        return new PublicNoticeWithBigImgDialog.Builder(context);
    }

    /** 时间滚轮选择弹窗 */
    public static TimeWheelChooseDialog.Builder getTimeChooseDialogBuilder(Context context) {
        return new TimeWheelChooseDialog.Builder(context);
    }
}
