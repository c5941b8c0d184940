/*
 * Wraps the whole response in a code, a message and a nested data object that holds one URL
 * string.
 */
package com.ixvador.qijianghelp.bean.net;

/**
 * Whole body of reqGoodsOutLinkUrl: data.url is the goods page.
 */
public class GoodsOutLinkReqBean {
    private int code;
    private String msg;
    /**
     * data is null until set, so check getData() before calling getUrl(); the url inside may also
     * be null when never set.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
