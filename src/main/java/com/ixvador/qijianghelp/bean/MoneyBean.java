/*
 * Holds the two balances as strings, stored and returned unchanged; a caller that needs arithmetic
 * must parse them and allow for null before either setter has run.
 */
package com.ixvador.qijianghelp.bean;

/**
 * data of member.info.credit: credit1 = 帮帮币 balance, credit2 = money balance.
 */
public class MoneyBean {
    private String credit1;
    private String credit2;

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }
}
