/*
 * Collects the settings for a one-wheel choice dialog through chained setters, then builds either
 * the centered dialog or the bottom dialog. Both dialog constructors read this builder's
 * package-visible fields directly.
 */
package com.ixvador.uilibrary.dialog.onewheel;

import android.content.Context;

import com.ixvador.uilibrary.base.UiDialog;
import com.ixvador.uilibrary.dialog.address.TYPE;
import com.ixvador.uilibrary.dialog.listener.OnOneWheelDialogClickListener;

import java.util.ArrayList;

public class OneWheelChooseDialogBuilder {

    Context context;
    String title;
    String rightBtnTxt, leftBtnTxt;
    boolean isOutTouchCancel;
    OnOneWheelDialogClickListener leftListener;
    OnOneWheelDialogClickListener rightListener;
    TYPE type;
    ArrayList<String> strings;
    /**
     * Read by both dialogs as "no preselection" while it stays -1.
     */
    int selectPosition;


    /**
     * Defaults are no preselection, closing on an outside tap, and the centered type; the texts,
     * title, listeners and data stay null until their setters run.
     */
    public OneWheelChooseDialogBuilder(Context context) {
        selectPosition = -1;
        this.isOutTouchCancel = true;
        this.type = TYPE.CENTER;
        this.context = context;
    }


    // 设置右边按钮
    public OneWheelChooseDialogBuilder setRightBtnTxt(String rightBtnTxt) {
        this.rightBtnTxt = rightBtnTxt;
        return this;
    }


    // 设置左边按钮
    public OneWheelChooseDialogBuilder setLeftBtnTxt(String leftBtnTxt) {
        this.leftBtnTxt = leftBtnTxt;
        return this;
    }

    /** 选择类型 底部 居中 */
    public OneWheelChooseDialogBuilder setType(TYPE type) {
        this.type = type;
        return this;
    }

    public OneWheelChooseDialogBuilder setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        return this;
    }

    public OneWheelChooseDialogBuilder setDatas(ArrayList<String> datas) {
        // Stored by reference, not copied, so a dialog built later holds the caller's own list and
        // its setDatas clears and refills that list.
        this.strings = datas;
        return this;
    }

    public OneWheelChooseDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    // 设置点击别的地方关闭
    public OneWheelChooseDialogBuilder setOutTouchCancel(boolean outTouchCancel) {
        isOutTouchCancel = outTouchCancel;
        return this;
    }


    // 左边按钮监听
    public OneWheelChooseDialogBuilder setLeftListener(OnOneWheelDialogClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    // 设置 右边按钮 监听
    public OneWheelChooseDialogBuilder setRightListener(OnOneWheelDialogClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    // 构建 dialog
    public UiDialog build() {
        // Only TYPE.CENTER gives the titled centered dialog; any other value, null included, gives
        // the bottom dialog, which never reads title. Each call makes a new dialog from the
        // current fields, and every dialog built shares the same data list.
        if (type == TYPE.CENTER) {
            return new OneWheelChooseDialog(this);
        } else {
            return new OneWheelChooseBottomDialog(this);
        }

    }
}
