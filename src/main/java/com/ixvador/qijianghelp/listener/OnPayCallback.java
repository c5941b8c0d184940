package com.ixvador.qijianghelp.listener;

/**
 * Result of creating a payment through PayUtil. encoder is the pay channel (wxpay / alipay / credit /
 * unionPay); on success data is what the channel needs next (a PayReqBean for wxpay, the order string for
 * alipay).
 */
public interface OnPayCallback {
    void onSuccess(Object data, String encoder);

    void onError(String error, int code, String encoder);
}
