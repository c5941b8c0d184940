package com.ixvador.qijianghelp.bean;

import java.util.List;

/**
 * Whole body of searchMusic: data is the list of matching tracks (duration in seconds).
 */
public class ResponseBeanIml {
    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends ABean {
    }
}
