/*
 * Wraps a wallet-update response in a code, a message and a nested data object that holds both
 * balances as text.
 */
package com.ixvador.qijianghelp.bean.net;

/**
 * Whole body of updateWallet: data.credit1 = 帮帮币, data.credit2 = money.
 */
public class NetMoneyBean {
    private int code;
    private String msg;
    /**
     * data is null until set; check it before reading either balance.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both balances are strings, so parse them before any arithmetic; a null balance means it
         * was never set.
         */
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
}
