/*
 * Holds one withdrawal as an int amount, an int status code and a text timestamp, each with plain
 * accessors.
 */
package com.ixvador.qijianghelp.bean;

/**
 * A withdrawal record (WithdrawRecords). status 0 pending, 1 paid, 2 cancelled, 3 failed.
 */
public class WithdrawRecordBean {
    private int number;
    /**
     * status reads 0 until set, and 0 is also the pending code, so a record whose status was never
     * set looks pending.
     */
    private int status;
    private String createTime;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
