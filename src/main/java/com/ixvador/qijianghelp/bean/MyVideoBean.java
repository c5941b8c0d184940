/*
 * Extends the shared single-video data with three per-list extras, so an item can go wherever the
 * base video type is expected and still carry its own values.
 */
package com.ixvador.qijianghelp.bean;

import com.ixvador.qijianghelp.bean.net.SingleVideoNetBean;

/**
 * A video in a user's works / liked / collected lists (getUserVideo, getUseLoveVideo, getUseFollowVideo).
 */
public class MyVideoBean extends SingleVideoNetBean.DataBean {
    private String follow_video;
    /**
     * me_give is an int, so it reads 0 until set; view_count is kept as text, not a number.
     */
    private int me_give;
    private String view_count;

    public String getFollow_video() {
        return follow_video;
    }

    public void setFollow_video(String follow_video) {
        this.follow_video = follow_video;
    }

    public int getMe_give() {
        return me_give;
    }

    public void setMe_give(int me_give) {
        this.me_give = me_give;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }
}
