package com.ixvador.qijianghelp.bean;

/**
 * data of collectMusic (a toggle): status "1" = the track is now collected.
 */
public class CollectMusicBean {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
