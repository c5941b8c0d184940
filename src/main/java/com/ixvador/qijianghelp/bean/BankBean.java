package com.ixvador.qijianghelp.bean;

/**
 * A bank card or bank. The server fields (id, bank_name, logo, card_no) come from card_list and the bank
 * chooser; resId, name and selected are only used by the local account dialog.
 */
public class BankBean {
    private String id;
    private String bank_name;
    private String logo;
    private String card_no;
    private int resId;
    private String name;
    private boolean selected;

    public BankBean() {
    }

    public BankBean(int resId, String name) {
        this(resId, name, false);
    }

    public BankBean(int resId, String name, boolean selected) {
        this.resId = resId;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
