/*
 * Holds one guild list entry; id is an int, while name, picture address and createTime are plain
 * text.
 */
package com.ixvador.qijianghelp.bean;

/**
 * A guild in the guild list (GetGoodsFamilyList).
 */
public class FamilyBean {
    private int id;
    private String name;
    /**
     * Used as given; a null or empty value is not replaced here.
     */
    private String picUrl;
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
