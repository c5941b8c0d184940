package com.ixvador.qijianghelp.bean;

/**
 * A local grid item; id 0 = top-up level icon, 1 = received level icon.
 */
public class ProductBean {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
