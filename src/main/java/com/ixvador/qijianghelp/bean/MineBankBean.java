package com.ixvador.qijianghelp.bean;

/**
 * A bank card bound in the voice-room wallet (BankCardList).
 */
public class MineBankBean {
    private int id;
    private String cardNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
