package com.ixvador.qijianghelp.bean.net;

import java.util.List;

/**
 * data of getMusic: one page of recommended tracks (duration in seconds).
 */
public class NetMusicBean2 {
    private List<MusicBean> musicList;

    public List<MusicBean> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<MusicBean> musicList) {
        this.musicList = musicList;
    }

    public static class MusicBean {
        private String id;
        private String title;
        private String author;
        private String cover_hd;
        private String url;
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
}
