// Stand-in for the king pay app-pay module (not served): only the members this app calls.
// Billing stand-in: orders go to AliPay, which always answers "unpaid".
package com.king.pay.apppay;

import android.app.Activity;

import com.king.pay.alipay.AliPay;

public class AppPay {

    private final AliPay mAliPay;

    public AppPay(Activity activity) {
        mAliPay = new AliPay(activity);
    }

    public void setOnAliPayListener(AliPay.OnPayListener listener) {
        mAliPay.setOnPayListener(listener);
    }

    public void sendAliPayReq(String orderInfo) {
        mAliPay.sendReq(orderInfo);
    }
}
