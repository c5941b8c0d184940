/*
 * Holds one ranking row with no logic; there is no rank field, so a row's place comes only from
 * its position in the list.
 */
package com.ixvador.qijianghelp.bean;

/**
 * One row of an anchor's gift ranking (getAnchorGiftList), already in rank order. follow_status "1" = followed.
 */
public class AnchorGiftListBean {
    private String id;
    private String nickname;
    private String avatar;
    /**
     * Kept as text, so sorting or summing needs parsing first.
     */
    private String credits;
    /**
     * Compared as a string, so a check must use "1", not the number 1.
     */
    private String follow_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }
}
