/*
 * A Serializable record of a gift: its name and image URL, the send time, and the userName and
 * reviceName strings. Every field is private and reached through plain getters and setters with no
 * checks or conversion. A field never set stays null.
 */
package com.ixvador.qijianghelp.bean;

import java.io.Serializable;

public class GiftEntity implements Serializable{
    private String giftName;
    private String giftUrl;
    private String send_time;

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReviceName() {
        return reviceName;
    }

    public void setReviceName(String reviceName) {
        this.reviceName = reviceName;
    }

    /**
     * These two fields are declared after their accessors, which Java allows; their position does
     * not change serialization.
     */
    private String userName;
    private String reviceName;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }
}
