/*
 * Collects the options for the address picker and builds either the centered or the bottom
 * variant. The defaults set a title, the two button texts and a default province, and leave both
 * listeners null, so each button simply dismisses the dialog.
 */
package com.ixvador.uilibrary.dialog.address;

import android.content.Context;

import com.ixvador.uilibrary.base.UiDialog;
import com.ixvador.uilibrary.dialog.listener.OnAddressListener;

/**
 * @Description 省市区地址选择框构建器
 */
public class AddressChooseBuilder {
    Context context;
    /**
     * Package-private so the dialog constructors in this package can read these fields directly.
     */
    String title, rightBtnTxt, leftBtnTxt, defaultProvince;
    TYPE type = TYPE.CENTER;
    OnAddressListener rightListener, leftListener;

    public AddressChooseBuilder(Context context) {
        this.context = context;
        this.title = "城市选择";
        this.rightBtnTxt = "确定";
        this.leftBtnTxt = "取消";
        this.defaultProvince = "北京";
    }

    public AddressChooseBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AddressChooseBuilder setType(TYPE type) {
        this.type = type;
        return this;
    }

    public AddressChooseBuilder setRightBtnTxt(String rightBtnTxt) {
        this.rightBtnTxt = rightBtnTxt;
        return this;
    }

    public AddressChooseBuilder setleftBtnTxt(String leftBtnTxt) {
        this.leftBtnTxt = leftBtnTxt;
        return this;
    }

    /**
     * Setting null here makes the dialog throw later, when it matches province names in initView.
     */
    public AddressChooseBuilder setDefaultProvince(String defaultProvince) {
        this.defaultProvince = defaultProvince;
        return this;
    }

    public AddressChooseBuilder setOnRightListener(OnAddressListener listener) {
        this.rightListener = listener;
        return this;
    }

    public AddressChooseBuilder setOnLeftListener(OnAddressListener listener) {
        this.leftListener = listener;
        return this;
    }

    /**
     * CENTER, the default, builds AddressChooseDialog. Every other TYPE builds
     * AddressChooseBottomDialog, which never reads the title.
     */
    public UiDialog build() {
        if (type == TYPE.CENTER) {
            return new AddressChooseDialog(this);
        } else {
            return new AddressChooseBottomDialog(this);
        }
    }
}
