package com.ixvador.qijianghelp.bean;

/**
 * One gift on a user's gift wall (UserGiftQ): num = how many were received.
 */
public class UserGiftBean {
    private String name;
    private String picUrl;
    private int num;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
