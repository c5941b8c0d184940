package com.ixvador.qijianghelp.bean;

/**
 * data of getWaterMarker: the watermarked video URL to share.
 */
public class WaterMarkerBean {
    private String video_url;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
