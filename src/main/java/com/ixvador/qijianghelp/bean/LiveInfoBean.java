/*
 * Keeps the room's show fields, its anchor and the viewer ranking in one object. Of the show
 * fields, only follow_status has a setter, so a follow or unfollow can update it in place; the
 * others keep whatever the object was filled with. log_list has both a getter and a setter, and
 * LogListBean is the row type of that ranking.
 */
package com.ixvador.qijianghelp.bean;

import java.util.List;

/**
 * Live room info; log_list is the viewers' gift ranking shown by FansListAdapter.
 */
public class LiveInfoBean {
    /**
     * Can be null when the response leaves it out, so check it before handing it to an adapter.
     */
    private List<LogListBean> log_list;
    /** getLiveInfo: the show (title, cover, pull_url) and its anchor; follow_status "1" = I follow the anchor. */
    private String user_id;
    private String nickname;
    private String avatar;
    private String title;
    private String cover;
    /**
     * Has no setter, so it keeps the value the object was filled with.
     */
    private String pull_url;
    /**
     * Compared as text; the setter lets the follow state flip without loading the room info again.
     */
    private String follow_status;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPull_url() {
        return pull_url;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    public List<LogListBean> getLog_list() {
        return log_list;
    }

    public void setLog_list(List<LogListBean> log_list) {
        this.log_list = log_list;
    }

    public static class LogListBean {
        private String user_id;
        private String nickname;
        private String avatar;
        /**
         * Kept as text, so numeric comparison or display formatting needs parsing first.
         */
        private String credits;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCredits() {
            return credits;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }
    }
}
