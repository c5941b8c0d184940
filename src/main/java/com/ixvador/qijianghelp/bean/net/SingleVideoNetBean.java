/*
 * Holds the parsed single-video response and, through its nested DataBean, the base set of video
 * fields that other video items inherit. VideoDetailActivity treats code 1 with non-null data as
 * success and otherwise shows msg. Every field of the item, counts and timestamps included, is a
 * String, so numeric use needs parsing and the texts keep whatever format the server sends.
 */
package com.ixvador.qijianghelp.bean.net;

/**
 * Whole body of a single-video request: data is the video (cover, video and title are shared).
 */
public class SingleVideoNetBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The fields every video item shares; the feed, follow, same-city and my-video items extend it. */
    public static class DataBean {
        private String id;
        private String user_id;
        private String give_up;
        private String comment_num;
        private String title;
        private String music;
        /**
         * Playable path or URL; VideoDetailActivity passes it unchanged to VideoView.setVideoPath
         * and starts playback from it.
         */
        private String video;
        private String gift;
        /**
         * Both timestamps are plain text in the server's format, so comparing or formatting them
         * needs a parse with that format.
         */
        private String create_time;
        private String update_time;
        private String del;
        /**
         * The author's nickname and avatar come inline with each video, so a screen can show the
         * author without a second request; the detail page puts nickname in its own TextView.
         */
        private String nickname;
        private String avatar;
        /**
         * Image address that Glide loads into the detail page's cover ImageView; a null value is
         * handed to Glide as is.
         */
        private String cover;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getGive_up() {
            return give_up;
        }

        public void setGive_up(String give_up) {
            this.give_up = give_up;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMusic() {
            return music;
        }

        public void setMusic(String music) {
            this.music = music;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getGift() {
            return gift;
        }

        public void setGift(String gift) {
            this.gift = gift;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getDel() {
            return del;
        }

        public void setDel(String del) {
            this.del = del;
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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
