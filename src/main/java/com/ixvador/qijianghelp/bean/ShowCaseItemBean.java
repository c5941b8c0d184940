package com.ixvador.qijianghelp.bean;

import java.io.Serializable;

/**
 * A showcase goods item picked for a video or a live show (passed back in the "goods_item" extra).
 * type is sent as the goods type of the release/push request.
 */
public class ShowCaseItemBean implements Serializable {
    private String id;
    private String url;
    private String title;
    private String price;
    private String type;

    public ShowCaseItemBean() {
    }

    public ShowCaseItemBean(String id, String url, String title, String price, String type) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.price = price;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
