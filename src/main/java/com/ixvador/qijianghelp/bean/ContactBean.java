/*
 * Two-field holder for a contact row: display name and avatar address, both text and null until
 * set.
 */
package com.ixvador.qijianghelp.bean;

/**
 * One contact row of the contact popup.
 */
public class ContactBean {
    private String nickname;
    private String avatar;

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
}
