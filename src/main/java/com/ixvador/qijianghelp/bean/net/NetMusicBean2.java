package com.ixvador.qijianghelp.bean.net;

import com.ixvador.qijianghelp.bean.ABean;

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

    public static class MusicBean extends ABean {
    }
}
