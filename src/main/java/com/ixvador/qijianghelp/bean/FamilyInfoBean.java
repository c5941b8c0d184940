/*
 * One shape serves both request types, so the fields of the other type keep their defaults: 0 for
 * the ints and null for list.
 */
package com.ixvador.qijianghelp.bean;

import java.util.List;

/**
 * data of GetFamilyInfo: type 0 fills month/zhou (week)/total, type 1 fills list (per-member turnover).
 */
public class FamilyInfoBean {
    private int month;
    /**
     * The week figure, an int like month and total.
     */
    private int zhou;
    private int total;
    /**
     * Null after a type 0 request, so check it before iterating.
     */
    private List<FamilyMemberBean> list;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getZhou() {
        return zhou;
    }

    public void setZhou(int zhou) {
        this.zhou = zhou;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FamilyMemberBean> getList() {
        return list;
    }

    public void setList(List<FamilyMemberBean> list) {
        this.list = list;
    }
}
