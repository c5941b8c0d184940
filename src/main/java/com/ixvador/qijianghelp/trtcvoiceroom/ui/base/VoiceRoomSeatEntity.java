package com.ixvador.qijianghelp.trtcvoiceroom.ui.base;

/**
 * 麦位：index 0 为房主麦位。字段名与服务器 getRoomInfo 返回的 seats 一致
 */
public class VoiceRoomSeatEntity {
    public int index;
    public String userId;
    public String userName;
    public String userAvatar;
    /**
     * true when someone sits on the seat.
     */
    public boolean isUsed;
    /**
     * true when the seat's microphone is muted (静麦).
     */
    public boolean isMute;
}
