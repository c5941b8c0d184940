/*
 * Holds one entry of the music picker list, built either from the code-supplied fields or from a
 * Parcel, and is sent between components as a Parcelable. Length and duration are two fields kept
 * equal by every constructor and setter. They hold whole seconds as text. Both getters return that
 * value as mm:ss text, and getDurationInt returns milliseconds. The fastjson annotations bind
 * imgUrl and fileUrl to the img_url and file_url keys.
 */
package com.ixvador.qijianghelp.activity.videorecord.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.koloce.kulibrary.utils.StringUtil;

/**
 * Describe:音乐选择列表bean
 */
public class MusicItemBean implements Parcelable {
    private String title;
    private String author;
    private String imgUrl;//封面图片
    private String length;
    private String duration;
    private String fileUrl;// 播放音频地址
    private String localPath;//文件本地路径
    /**
     * Not written to the Parcel, so a copy rebuilt from a Parcel always starts with isPlay false.
     */
    public boolean isPlay = false;

    public MusicItemBean(){};

    /**
     * Reads fields in exactly the order writeToParcel writes them. Duration is not written, so it
     * is restored from length.
     */
    public MusicItemBean(Parcel in){
        this.title = in.readString();
        this.author = in.readString();
        this.imgUrl = in.readString();
        this.length = in.readString();
        this.duration = this.length;
        this.fileUrl = in.readString();
        this.localPath = in.readString();
    }
    public MusicItemBean( String title, String author, String imgUrl, String length, String fileUrl){
        this.title = title;
        this.author = author;
        this.length = length;
        this.duration = length;
        this.fileUrl = fileUrl;
        this.imgUrl = imgUrl;
    }
    public String getDuration() {
        return getDurationStr();
    }

    public int getDurationInt() {
        // Converts seconds to milliseconds, for example "125" gives 125000. Integer.parseInt
        // throws on null, empty or non-numeric text.
        return Integer.parseInt(duration)*1000;
    }

    public void setDuration(String length) {
        this.duration = length;
        this.length = length;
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

    @JSONField(name = "img_url")
    public String getImgUrl() {
        return imgUrl;
    }

    @JSONField(name = "img_url")
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLength() {
        // Returns the formatted mm:ss text, not the raw seconds stored in length.
        return getDuration();
    }

    public void setLength(String length) {
        this.length = length;
        duration = length;
    }

    @JSONField(name = "file_url")
    public String getFileUrl() {
        return fileUrl;
    }

    @JSONField(name = "file_url")
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(imgUrl);
        // Only length is written. The Parcel constructor copies it into duration.
        dest.writeString(length);
        dest.writeString(fileUrl);
        dest.writeString(localPath);
    }
    public static final Creator<MusicItemBean> CREATOR = new Creator<MusicItemBean>() {
        @Override
        public MusicItemBean[] newArray(int size) {
            return new MusicItemBean[size];
        }

        @Override
        public MusicItemBean createFromParcel(Parcel in) {
            return new MusicItemBean(in);
        }
    };

    /**
     * Splits whole seconds into zero-padded minutes and seconds. For example, 125 gives 2 and 5,
     * which becomes "02:05". An empty value gives "00:00". Minutes are not capped, so 6000 gives
     * "100:00".
     */
    private String getDurationStr(){
        if(StringUtil.isEmpty(duration)){
            return "00:00";
        }
        int time = Integer.parseInt(duration);
        int m = (int)(time / 60);
        int s = time % 60;
        String min, second;
        if (m < 10) {
            min = "0" + m;
        } else {
            min = m + "";
        }
        if (s < 10) {
            second = "0" + s;
        } else {
            second = s + "";
        }
        return min + ":" + second;
    }
}
