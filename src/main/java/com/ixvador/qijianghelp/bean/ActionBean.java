package com.ixvador.qijianghelp.bean;

/**
 * EventBus action; action 1 asks the out-link page to refresh the wallet after an Alipay success.
 */
public class ActionBean {
    private int action;

    public ActionBean(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
