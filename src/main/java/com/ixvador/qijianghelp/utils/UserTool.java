/*
 * Session helpers for a user held as a UserModelBean. The IM token and login mobile go into the
 * default MMKV store, while name, avatar, password and login state are read from App's user model.
 * setUser hands the bean to App and then mirrors its mobile into MMKV. logout ends the IM session
 * before removing the stored login keys, and the IM token key is not among them, so it stays in
 * place.
 */
package com.ixvador.qijianghelp.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.koloce.kulibrary.utils.StringUtil;
import com.tencent.mmkv.MMKV;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.bean.UserModelBean;
import com.ixvador.qijianghelp.im.IMHelper;

/**
 * 用户工具
 */
public class UserTool {

    private static final String NICKNAME = "nickname";
    private static final String AVATAR = "avatar";
    private static final String IMTOKEN = "imtoken";
    private static final String TAG = "UserHelper";
    private static Gson mGson;

    //用户等级
    private static int userLevel = 0;
    //可添加商品数量
    private static int userWindows = 0;
    //能否开直播，1：是
    private static String open_live;
    //用户粉丝数量
    private static int fans;
    //消费金额
    private static int ordermoney;
    //是否vip
    private static int is_vip;

    private static Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    //保存im token
    public static void setIMToken(String token) {
        if (StringUtil.isEmpty(token))return;
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(IMTOKEN, token);
    }

    public static String getImToken() {
        MMKV mmkv = MMKV.defaultMMKV();
        String token=mmkv.decodeString(IMTOKEN);
        return token;
    }


    public static void setUser(UserModelBean userNetBean) {
        App.getInstance().setUserInfo(userNetBean);
        updateUserSp();
    }

    public static String getNickName() {
        UserModelBean userNetBean = App.getInstance().getUsermodel();
        // The display name comes from getName on the model. The model must be present, so check
        // isLogin first.
        return userNetBean.getName();
    }

    public static boolean isCanLiving() {
        return  "1".equals(open_live);
    }

    public static boolean fansNumb() {
        return  fans>=2000;
    }

    public static boolean fansNuma() {
        return  fans>=1000;
    }

    public static  int userLevel(){
        return  userLevel;
    }
    public static  int ordermoney(){
        return  ordermoney;
    }
    public static  int is_vip(){
        return  is_vip;
    }

    public static  int  fans(){
        return  fans;
    }


    //清除用户自动登录信息
    public static void clearUser() {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.remove("mobile");
        mmkv.remove("password");
        mmkv.remove("token");
        mmkv.remove("autoLogin");
    }

    //更新本地登录信息
    public static void updateUserSp() {
        UserModelBean userNetBean = App.getInstance().getUsermodel();
        if (userNetBean == null) return;
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("mobile", userNetBean.getMobile());
        // Only the mobile is persisted for the next login, and the password key is cleared each
        // time. Nothing is written when no model is held.
        mmkv.remove("password");
    }

    public static String getAvatar() {
        return App.getInstance().getUsermodel().getAvatar();
    }

    public static String getNickname() {
        return App.getInstance().getUsermodel().getName();
    }

    public static boolean isLogin() {
        return App.getInstance().getUsermodel() != null;
    }

    public static boolean canAutoLogin() {
        // True only when MMKV holds a non-empty "token" value. clearUser removes that key, so this
        // turns false after logout.
        return !TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token"));
    }

    public static void logout() {
        IMHelper.logout();
        clearUser();
    }

    public static String getUserId() {
        return App.getInstance().getUserInfo().getId();
    }

    public static boolean canAddGoods() {
        return userWindows>0;
    }



    public static String getPwd() {
        // Returns the password held on the in-memory model; updateUserSp never stores it in MMKV.
        return App.getInstance().getUsermodel().getPassword();
    }


}
