/*
 * Maps the whole response envelope, not just its data, so callers check code before reading data.
 * data can be null when the body leaves it out. DataBean keeps both of its fields as Strings.
 */
package com.ixvador.qijianghelp.bean;

/**
 * Whole body of member.certification.check_status / apply: code 1 = success.
 * data.status: "0" not submitted, "1" passed, "2" checking, "3" failed; data.state: text shown after apply.
 */
public class CertificationStatusBean {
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
        /**
         * Compared as text, e.g. "2" for checking, not as an int.
         */
        private String status;
        /**
         * Display text, separate from the status code; nothing here ties the two together.
         */
        private String state;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
