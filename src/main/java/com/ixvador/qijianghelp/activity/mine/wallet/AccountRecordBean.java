/*
 * Plain value object for one row of the account records, built through three typed factory methods
 * that all go through create. Charge and consume rows always get state 0; only deposit rows carry
 * the state the caller gives. Callers tell rows apart by comparing getType with the public TYPE_
 * constants.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

/**
 * One local account-detail row. type 1 = charge, 2 = deposit (withdrawal, with a state:
 * 1 success, 2 failed, 3 checking), 3 = consume. num is the signed amount text.
 */
public class AccountRecordBean {
    private int type;
    private String time;
    private String num;
    /**
     * Always 0 for charge and consume rows, because their factories pass 0.
     */
    private int state;
    private String description;

    public static final int TYPE_CHARGE = 1;
    public static final int TYPE_DEPOSIT = 2;
    public static final int TYPE_CONSUME = 3;

    public static AccountRecordBean createChargeBean(String time, String num, String description) {
        return create(TYPE_CHARGE, time, num, 0, description);
    }

    public static AccountRecordBean createDepositBean(String time, String num, int state, String description) {
        return create(TYPE_DEPOSIT, time, num, state, description);
    }

    public static AccountRecordBean createConsumeBean(String time, String num, String description) {
        return create(TYPE_CONSUME, time, num, 0, description);
    }

    /**
     * Sets every field through the setters. time and num are stored exactly as given, with no
     * parsing or sign check.
     */
    private static AccountRecordBean create(int type, String time, String num, int state, String description) {
        AccountRecordBean bean = new AccountRecordBean();
        bean.setType(type);
        bean.setTime(time);
        bean.setNum(num);
        bean.setState(state);
        bean.setDescription(description);
        return bean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
