package com.ixvador.qijianghelp.bean.net;

/**
 * A video of the followed feed (getFollowVideo).
 */
public class FollowVideoBean {
    private String id;
    private String user_id;
    private String give_up;
    private String comment_num;
    private String title;
    private String music;
    private String video;
    private String gift;
    private String create_time;
    private String update_time;
    private String del;
    private String nickname;
    private String avatar;
    private String cover;
    private NetVideoBean.UGCVideoBean.ShareBean share;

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

    public NetVideoBean.UGCVideoBean.ShareBean getShare() {
        return share;
    }

    public void setShare(NetVideoBean.UGCVideoBean.ShareBean share) {
        this.share = share;
    }
}
