/*
 * Holds the profile and wallet state of one voice-room user, with a getter and setter per field
 * and no derived values or checks. The class is Serializable and so is the nested LevelBean, so a
 * whole instance, including both level badges, can go through Java serialization; a nested field
 * type that was not Serializable would make that fail at runtime.
 */
package com.ixvador.qijianghelp.bean;

import java.io.Serializable;

/**
 * The voice-room user (GetUserInfo / GetUserInfo1), also cached as JSON under MMKV "user".
 * balance = diamonds, redDiamond = withdrawable red diamonds, isCheck 1 = real-name verified, sex 1 male / 2 female,
 * materGroupId "" = no guild, lookRoomId "" = not in a room. honorInfo is set client-side.
 */
public class UserModelBean implements Serializable {
    /**
     * id is a string even though the counts below are ints, so compare it with equals, not ==.
     */
    private String id;
    private String name;
    private String avatar;
    private String code;
    private int sex;
    private String notes;
    private String mobile;
    /**
     * password is stored as given and travels with the object wherever it is serialized or cached.
     */
    private String password;
    /**
     * balance, redDiamond and luckyCount are ints, so each reads 0 both when set to 0 and when
     * never set.
     */
    private int balance;
    private int redDiamond;
    private int luckyCount;
    private int isCheck;
    private int fans;
    private int follow;
    /**
     * materGroupId and lookRoomId use empty text for "none" but are null until set, so checks must
     * handle both null and empty.
     */
    private String materGroupId;
    private String lookRoomId;
    private String lookRoomName;
    /**
     * Both level badges are nested objects that stay null until set; check for null before calling
     * getLevel or getIconUrl.
     */
    private LevelBean topupLevel;
    private LevelBean reciveLevel;
    /**
     * honorInfo starts null on every new instance and keeps a value only after setHonorInfo is
     * called on that same instance.
     */
    private String honorInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getRedDiamond() {
        return redDiamond;
    }

    public void setRedDiamond(int redDiamond) {
        this.redDiamond = redDiamond;
    }

    public int getLuckyCount() {
        return luckyCount;
    }

    public void setLuckyCount(int luckyCount) {
        this.luckyCount = luckyCount;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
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

    public String getMaterGroupId() {
        return materGroupId;
    }

    public void setMaterGroupId(String materGroupId) {
        this.materGroupId = materGroupId;
    }

    public String getLookRoomId() {
        return lookRoomId;
    }

    public void setLookRoomId(String lookRoomId) {
        this.lookRoomId = lookRoomId;
    }

    public String getLookRoomName() {
        return lookRoomName;
    }

    public void setLookRoomName(String lookRoomName) {
        this.lookRoomName = lookRoomName;
    }

    public LevelBean getTopupLevel() {
        return topupLevel;
    }

    public void setTopupLevel(LevelBean topupLevel) {
        this.topupLevel = topupLevel;
    }

    public LevelBean getReciveLevel() {
        return reciveLevel;
    }

    public void setReciveLevel(LevelBean reciveLevel) {
        this.reciveLevel = reciveLevel;
    }

    public String getHonorInfo() {
        return honorInfo;
    }

    public void setHonorInfo(String honorInfo) {
        this.honorInfo = honorInfo;
    }

    /**
     * A level badge: level "0" = none.
     */
    public static class LevelBean implements Serializable {
        /**
         * level is text, so the "none" case is compared as a string, and any numeric comparison
         * needs a parse first.
         */
        private String level;
        private String iconUrl;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
