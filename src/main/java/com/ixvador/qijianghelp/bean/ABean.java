/*
 * Plain holder of one collected track with no logic of its own. Every field is a String, id and
 * duration included, and a field the source leaves out stays null.
 */
package com.ixvador.qijianghelp.bean;

/**
 * One collected music track (getCollectMusicList). duration is in seconds; MusicItemBean.parseBean turns
 * it into the record/edit screens' music item.
 */
public class ABean {
    private String id;
    private String title;
    private String author;
    private String cover_hd;
    private String url;
    /**
     * Seconds kept as text, so turning them into a number means parsing and deciding what null or
     * non-numeric text should become.
     */
    private String duration;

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

    public String getCover_hd() {
        return cover_hd;
    }

    public void setCover_hd(String cover_hd) {
        this.cover_hd = cover_hd;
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
}
