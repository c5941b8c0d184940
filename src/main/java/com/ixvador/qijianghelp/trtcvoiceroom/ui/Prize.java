/*
 * Holds one grid cell for LotteryView.draw. A null name or icon is simply not drawn, and a null
 * background falls back to a white rounded cell. The grid never reads the id.
 */
package com.ixvador.qijianghelp.trtcvoiceroom.ui;

import android.graphics.Bitmap;

/**
 * 九宫格抽奖的一格：奖品 id、名称、图标和格子背景
 */
public class Prize {
    private int id;
    private String name;
    private Bitmap icon;
    private Bitmap bgColor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * The cell background, a bitmap despite the name.
     */
    public Bitmap getBgColor() {
        return bgColor;
    }

    public void setBgColor(Bitmap bgColor) {
        this.bgColor = bgColor;
    }
}
