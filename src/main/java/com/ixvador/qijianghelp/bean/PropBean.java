/*
 * Describes one gift or prop in a single flat class whose fields cover both the shop form and the
 * backpack form, so an instance filled from one form leaves the other form's fields at Java
 * defaults (0 or null). Each field has a plain getter and setter with no checks. The public
 * mIsSelected flag has no accessor; list code reads and writes it directly to mark a choice.
 */
package com.ixvador.qijianghelp.bean;

/**
 * A voice-room gift or prop. Shop items use id/name/price/picUrl/type (type 2 = blind box); backpack items use
 * giftId/giftName/giftPrice/giftNum; owned props also carry gifUrl and the create/update times.
 * mIsSelected is client-side only.
 */
public class PropBean {
    /**
     * id and giftId are separate fields, and which one identifies the item depends on the form the
     * instance was filled from; the other reads 0.
     */
    private int id;
    private String name;
    private int price;
    private String picUrl;
    private String gifUrl;
    private int type;
    /**
     * The gift fields mirror id, name and price under other names, and nothing here copies values
     * between the two sets.
     */
    private int giftId;
    private String giftName;
    private int giftPrice;
    private int giftNum;
    private String createTime;
    private String updateTime;

    /**
     * It is public and starts false, so a new instance is unmarked. Nothing here clears the flag
     * on other items, so single-choice code must unset the previous item itself.
     */
    public boolean mIsSelected = false;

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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
