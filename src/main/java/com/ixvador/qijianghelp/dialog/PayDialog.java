/*
 * Dialog that inflates the dialog_pay layout and adds no views, listeners or setup of its own.
 */
package com.ixvador.qijianghelp.dialog;

import android.content.Context;

import com.example.miaoyin.R;
import com.koloce.kulibrary.base.BaseDialog;

public class PayDialog extends BaseDialog {
    public PayDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_pay;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {

    }
}
