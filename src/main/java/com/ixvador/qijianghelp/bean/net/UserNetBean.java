package com.ixvador.qijianghelp.bean.net;

/**
 * data of login: the token, and the bound mobile (empty = the phone must be bound first).
 */
public class UserNetBean {
    private String token;
    private String mobile;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
