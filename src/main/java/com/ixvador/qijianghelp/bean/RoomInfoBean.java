/*
 * Holds the editable settings of one room as five plain fields with matching accessors; values are
 * stored exactly as given, and nothing here checks or converts them.
 */
package com.ixvador.qijianghelp.bean;

/**
 * The current voice room being edited by RoomManger; id is sent with every update.
 */
public class RoomInfoBean {
    private int id;
    /**
     * id is an int while roomId is a separate string; they are two different identifiers and are
     * not kept in step here.
     */
    private String roomId;
    private String roomName;
    private int type;
    /**
     * password is plain text, stored as given, and null until setPassword runs.
     */
    private String password;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
