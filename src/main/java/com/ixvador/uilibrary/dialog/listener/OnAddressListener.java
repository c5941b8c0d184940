/*
 * A callback that passes the dialog, the context, the chosen AddressBean and its three name levels
 * as separate strings.
 */
package com.ixvador.uilibrary.dialog.listener;

import android.app.Dialog;
import android.content.Context;

import com.koloce.kulibrary.utils.city.AddressBean;

/**
 * 省市区选择监听: 选中的区县及省、市、区名称
 */
public interface OnAddressListener {
    void onClick(Dialog dialog, Context context, AddressBean address, String province, String city, String county);
}
