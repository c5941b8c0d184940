/*
 * Holds one message row as three plain fields, each with a getter and setter; nothing is checked
 * or converted, so a getter returns exactly the value its setter last stored.
 */
package com.ixvador.qijianghelp.bean;

/**
 * A message (GetMessageData). messageType 1 = system, 2 = recharge, 3 = consume.
 */
public class MessageBean {
    /**
     * The type is an int, so it reads 0 until setMessageType runs, and 0 matches none of the
     * listed kinds.
     */
    private int messageType;
    private String message;
    private String createTime;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
