package com.ixvador.qijianghelp.bean;

/**
 * A voice-room type (getRoomTType); the server-side type is id - 1, the entry named 推荐 is the recommend tab.
 */
public class RoomTypeBean {
    private int id;
    private String name;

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
}
