/*
 * Carries the new nickname as one value, fixed once by the constructor.
 */
package com.ixvador.qijianghelp.event;

/**
 * The nickname typed on ChangeUserNameActivity.
 */
public class ChangeUserNameEvent {
    private String userName;

    public ChangeUserNameEvent(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
