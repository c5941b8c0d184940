/*
 * Holds one purchase as a name, an int total and a text timestamp, each with a plain accessor
 * pair.
 */
package com.ixvador.qijianghelp.bean;

/**
 * A gift purchase record (BuyRecord).
 */
public class WasteRecordBean {
    private String name;
    /**
     * totalPrice is a single int with no unit price or count beside it, so it cannot be split back
     * into parts here.
     */
    private int totalPrice;
    private String createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
