package com.ixvador.qijianghelp.event;

/**
 * Result of creating (code 1) or joining (code 2) a live chat room.
 */
public class ChatRoomEvent {
    private int code;
    private boolean success;

    public ChatRoomEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
