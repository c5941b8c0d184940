package com.ixvador.qijianghelp.utils.bean;

/**
 * One banner resource: url is shown by the banner adapter according to type.
 */
public class ResourceBean {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
