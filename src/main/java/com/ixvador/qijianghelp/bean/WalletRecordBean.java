/*
 * Holds one record as an int amount and a text timestamp; the amount reads 0 until set, and the
 * timestamp stays unparsed text.
 */
package com.ixvador.qijianghelp.bean;

/**
 * A diamond recharge record (GetUserWalletRecord).
 */
public class WalletRecordBean {
    private int number;
    private String createTime;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
