/*
 * Holds one guild applicant or member row with no logic; the ids and state are ints, and the names
 * and time are text.
 */
package com.ixvador.qijianghelp.bean;

/**
 * A guild application or member (GetGoodsFamilyApplyList). state 0 = pending application.
 */
public class FamilyAppluBean {
    private int id;
    private int userId;
    private String userName;
    private String userAvatar;
    /**
     * Kept as received; nothing here parses or formats it.
     */
    private String createTime;
    /**
     * An int code; 0 marks a pending application, and this class tells no other values apart.
     */
    private int state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
