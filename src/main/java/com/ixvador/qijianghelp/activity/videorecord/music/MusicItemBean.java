/*
 * The three parseBean overloads map three server track shapes onto this one row through create,
 * which copies the same six fields from each. Only the collected-list overload sets collect, so
 * search and recommendation rows start uncollected. Fields stay mutable afterwards. Every field is
 * a String or boolean, which keeps the object serializable for the extras; a new field must be
 * serializable too.
 */
package com.ixvador.qijianghelp.activity.videorecord.music;

import com.ixvador.qijianghelp.bean.ABean;
import com.ixvador.qijianghelp.bean.ResponseBeanIml;
import com.ixvador.qijianghelp.bean.net.NetMusicBean2;

import java.io.Serializable;

/**
 * A music row of SelectMusicActivity, also handed to the record/edit/release screens through the
 * "selectBean" / "videoMusicBean" / "music" extras. url starts as the play address and becomes the local
 * file path once the track has been downloaded. duration is in seconds; collect is true for tracks from
 * the collected list.
 */
public class MusicItemBean implements Serializable {
    private String id;
    private String title;
    private String author;
    private String cover;
    private String url;
    /**
     * Kept as the text received; nothing here parses it.
     */
    private String duration;
    private boolean collect;

    public MusicItemBean() {
    }

    /**
     * 收藏列表的音乐
     */
    public static MusicItemBean parseBean(ABean bean) {
        // The cover_hd image is used as the row cover.
        MusicItemBean item = create(bean.getId(), bean.getTitle(), bean.getAuthor(), bean.getCover_hd(), bean.getUrl(), bean.getDuration());
        item.setCollect(true);
        return item;
    }

    /**
     * 搜索结果的音乐
     */
    public static MusicItemBean parseBean(ResponseBeanIml.DataBean bean) {
        return create(bean.getId(), bean.getTitle(), bean.getAuthor(), bean.getCover_hd(), bean.getUrl(), bean.getDuration());
    }

    /**
     * 推荐列表的音乐
     */
    public static MusicItemBean parseBean(NetMusicBean2.MusicBean bean) {
        return create(bean.getId(), bean.getTitle(), bean.getAuthor(), bean.getCover_hd(), bean.getUrl(), bean.getDuration());
    }

    /**
     * No field is checked, so nulls from the server bean are copied as they are.
     */
    private static MusicItemBean create(String id, String title, String author, String cover, String url, String duration) {
        MusicItemBean item = new MusicItemBean();
        item.setId(id);
        item.setTitle(title);
        item.setAuthor(author);
        item.setCover(cover);
        item.setUrl(url);
        item.setDuration(duration);
        return item;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        // MusicAdapter reads isCollect to choose between the selected and normal collect icons, so
        // a changed value shows only after that row is rebound.
        this.collect = collect;
    }
}
