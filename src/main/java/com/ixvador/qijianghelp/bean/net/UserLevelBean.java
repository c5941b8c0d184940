/*
 * Holds the parsed user-level response, whose data carries the account's permissions and standing.
 * The two permission gates use different types: windows is an int tested with > 0, while open_live
 * is a String tested against "1", so it must be compared with equals rather than ==.
 */
package com.ixvador.qijianghelp.bean.net;

/**
 * Whole body of reqUserLevel. windows > 0 = may add goods, open_live "1" = may go live.
 */
public class UserLevelBean {
    private int code;
    private String msg;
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
        private int level;
        /**
         * Zero or negative means adding goods is not allowed; left unset, it stays 0 and so reads
         * as not allowed.
         */
        private int windows;
        /**
         * Null when absent, so compare as "1".equals(open_live) to avoid a NullPointerException.
         */
        private String open_live;
        private int fans;
        private int ordermoney;
        private int is_vip;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getWindows() {
            return windows;
        }

        public void setWindows(int windows) {
            this.windows = windows;
        }

        public String getOpen_live() {
            return open_live;
        }

        public void setOpen_live(String open_live) {
            this.open_live = open_live;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getOrdermoney() {
            return ordermoney;
        }

        public void setOrdermoney(int ordermoney) {
            this.ordermoney = ordermoney;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }
    }
}
