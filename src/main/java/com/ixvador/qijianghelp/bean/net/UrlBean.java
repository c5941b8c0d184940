package com.ixvador.qijianghelp.bean.net;

/**
 * data of getLivePushUrl: the RTMP push URL.
 */
public class UrlBean {
    private String push_url;

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }
}
