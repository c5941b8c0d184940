/*
 * A mutable holder with no logic: each getter returns what its setter last stored, and data stays
 * null until it is set.
 */
package com.ixvador.qijianghelp.activity.videorecord.bean;

import com.ixvador.qijianghelp.wxapi.PayReqBean;

/**
 * Whole body of payChargeOrderByWX: data holds the signed WeChat pay request.
 */
public class WXOderBackBean {
    /**
     * Nothing in this class checks the code, so a caller has to test it before relying on data.
     */
    private int code;
    private String msg;
    private PayReqBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PayReqBean getData() {
        return data;
    }

    public void setData(PayReqBean data) {
        this.data = data;
    }
}
