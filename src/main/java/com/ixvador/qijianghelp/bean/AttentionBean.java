/*
 * Plain holder for one user row; id and sex are ints, name and avatar are text.
 */
package com.ixvador.qijianghelp.bean;

/**
 * A followed user or a fan (GetUserAttention / GetUserFans). sex 2 = female.
 */
public class AttentionBean {
    private int id;
    private String name;
    private String avatar;
    /**
     * An int code; 2 means female, and this class gives no meaning to any other value.
     */
    private int sex;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
