package com.ixvador.qijianghelp.bean;

/**
 * One local recharge tier of ChargeActivity. type 1 = 帮帮币 tier.
 */
public class ChargeBean {
    private int money;
    private int showNum;
    private int type;
    private boolean selected;

    public static final int TYPE_BB_COIN = 1;

    /**
     * A 帮帮币 tier: money is the price in yuan, showNum the number of coins.
     */
    public static ChargeBean getBBCoinBean(int money, int showNum) {
        ChargeBean bean = new ChargeBean();
        bean.setMoney(money);
        bean.setShowNum(showNum);
        bean.setType(TYPE_BB_COIN);
        return bean;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
