/*
 * Holds one member's monthly figure for the guild info list; total is an int, so no fractional
 * turnover is kept.
 */
package com.ixvador.qijianghelp.bean;

/**
 * One guild member's turnover for a month (GetFamilyInfo type 1).
 */
public class FamilyMemberBean {
    /**
     * An int id; name and avatar are text.
     */
    private int userId;
    private String name;
    private String avatar;
    private int total;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
