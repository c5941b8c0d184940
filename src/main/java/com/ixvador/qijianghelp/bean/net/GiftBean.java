package com.ixvador.qijianghelp.bean.net;

import java.io.Serializable;

/**
 * A gift that can be sent to a video author (getGiftList); credit is its price in 帮帮币. selected is client-side.
 */
public class GiftBean implements Serializable {
    private String id;
    private String title;
    private String thumb;
    private String credit;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
