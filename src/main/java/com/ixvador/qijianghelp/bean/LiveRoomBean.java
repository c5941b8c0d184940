/*
 * Holds one room row: the owner id as an int and everything else as text, with no logic of its
 * own.
 */
package com.ixvador.qijianghelp.bean;

/**
 * A voice room in the room lists (getRoomList2 / getAttentionRooms). roomId is numeric text, password "" = open.
 */
public class LiveRoomBean {
    private int userId;
    private String userName;
    private String userAvatar;
    /**
     * Numeric text, so turning it into a number needs parsing and a guard for null or empty
     * values.
     */
    private String roomId;
    private String roomName;
    /**
     * An empty string means no password. This class gives null no meaning of its own, so a check
     * should handle both null and "".
     */
    private String password;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
