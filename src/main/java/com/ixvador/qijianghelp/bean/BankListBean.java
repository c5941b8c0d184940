package com.ixvador.qijianghelp.bean;

import java.util.List;

/**
 * data of member.info.card_list: the user's bound bank cards.
 */
public class BankListBean {
    private List<BankBean> list;

    public List<BankBean> getList() {
        return list;
    }

    public void setList(List<BankBean> list) {
        this.list = list;
    }
}
