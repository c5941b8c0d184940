/*
 * Built through the six-argument constructor, which sets every field; setters still allow changes
 * afterward. It holds no formatting logic, so the sign and the icon choice are made by whoever
 * renders the row.
 */
package com.ixvador.qijianghelp.bean;

/**
 * One local bill row: money is printed with a sign taken from income; imgSrc 0 means no icon.
 */
public class BillBean {
    private int type;
    private String des;
    /**
     * A float cannot hold most cent values exactly, e.g. 0.1f is stored as about 0.100000001, so
     * format it to two places when printing.
     */
    private float money;
    private boolean income;
    private String time;
    /**
     * A drawable resource id; Android never assigns 0 as a resource id, which is why 0 can stand
     * for no icon.
     */
    private int imgSrc;

    public BillBean(int type, String des, float money, boolean income, String time, int imgSrc) {
        this.type = type;
        this.des = des;
        this.money = money;
        this.income = income;
        this.time = time;
        this.imgSrc = imgSrc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public boolean isIncome() {
        return income;
    }

    public void setIncome(boolean income) {
        this.income = income;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }
}
