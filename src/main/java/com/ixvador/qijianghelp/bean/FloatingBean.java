package com.ixvador.qijianghelp.bean;


import java.util.List;

/**
 * data of getFloating: liveing 1 = the user is live (user_id opens the live room), otherwise list holds the
 * preview clips.
 */
public class FloatingBean {
    private int liveing;
    private String user_id;
    private List<ListBean> list;

    public int getLiveing() {
        return liveing;
    }

    public void setLiveing(int liveing) {
        this.liveing = liveing;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean extends MyVideoBean {
    }
}
