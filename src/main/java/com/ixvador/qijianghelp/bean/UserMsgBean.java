/*
 * Holds the profile, balances and social counters of one shop and video user in flat fields, each
 * with a plain getter and setter. Location, gender, balances and password are text, while the
 * counters are ints: callers parse the text values before any arithmetic and read the ints
 * directly. The class is Serializable, and every field is a string or an int, so an instance can
 * go through Java serialization as a whole.
 */
package com.ixvador.qijianghelp.bean;

import java.io.Serializable;

/**
 * The shop/video-world user (getSelfUserInfo / getUserInfo). gender "0"/"1", content = signature,
 * credit1 = 帮帮币, credit2 = money, follow_status 1 = followed by me.
 */
public class UserMsgBean implements Serializable {
    /**
     * id is text, so compare it with equals rather than ==.
     */
    private String id;
    private String nickname;
    private String avatar;
    /**
     * age is an int and reads 0 when never set, which looks the same as an age of 0.
     */
    private int age;
    private String gender;
    /**
     * province, city and area are three separate strings; nothing here joins or checks them, so
     * any combined place label is built by the reader.
     */
    private String province;
    private String city;
    private String area;
    private String content;
    private String mobile;
    /**
     * pwd is stored and returned exactly as set, and it travels with the object whenever the
     * object is serialized.
     */
    private String pwd;
    /**
     * credit1 and credit2 are strings that stay null until set, so parse them behind a null check
     * before using them as numbers.
     */
    private String credit1;
    private String credit2;
    private int fans;
    /**
     * follow and follow_user are separate counters, and nothing here keeps them in step.
     */
    private int follow;
    private int follow_user;
    /**
     * follow_status is the one int here that acts as a flag rather than a count, and it reads 0
     * until set.
     */
    private int follow_status;
    private int follow_video;
    private int give_up;
    private int hand_up;
    private int collect_num;
    private int video_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getFollow_user() {
        return follow_user;
    }

    public void setFollow_user(int follow_user) {
        this.follow_user = follow_user;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public int getFollow_video() {
        return follow_video;
    }

    public void setFollow_video(int follow_video) {
        this.follow_video = follow_video;
    }

    public int getGive_up() {
        return give_up;
    }

    public void setGive_up(int give_up) {
        this.give_up = give_up;
    }

    public int getHand_up() {
        return hand_up;
    }

    public void setHand_up(int hand_up) {
        this.hand_up = hand_up;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }
}
