/*
 * Carries one gift-receipt entry as four strings, each behind a getter and setter that store and
 * return the value unchanged. createTime stays text, so any date parsing or formatting is left to
 * the code that reads it.
 */
package com.ixvador.qijianghelp.bean;

/**
 * A received-gift record (JieShouRecord).
 */
public class MineWalletGiftRecordBean {
    private String senderName;
    private String receiverName;
    private String picUrl;
    private String createTime;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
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
