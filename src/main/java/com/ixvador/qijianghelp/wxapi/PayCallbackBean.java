package com.ixvador.qijianghelp.wxapi;

/**
 * EventBus result of a WeChat payment: errCode 0 = paid, -2 = cancelled by the user, anything else = failed
 * (errStr then tells why).
 */
public class PayCallbackBean {
    public int errCode;
    public String errStr;

    public PayCallbackBean() {
    }

    public PayCallbackBean(int errCode, String errStr) {
        this.errCode = errCode;
        this.errStr = errStr;
    }
}
