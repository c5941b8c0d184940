package com.ixvador.qijianghelp.activity.videorecord.bean;

/**
 * One entry of the beauty / filter panels: an icon resource and its label.
 */
public class BeautyData {
    public int icon;
    public String text;

    public BeautyData(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
