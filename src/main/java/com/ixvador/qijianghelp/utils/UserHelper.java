/*
 * Holds the logged-in user's session data in three places: the user bean on the App instance, a
 * few login keys in the default MMKV store, and static fields for level, goods slots, live
 * permission, fans, order money and VIP flag. setUser puts a bean on App and mirrors its mobile
 * into MMKV. updateMoney and updateLevel fetch fresh values through HttpUtil and write them back
 * asynchronously. Most getters dereference App's bean directly, so isLogin() must be true first.
 */
package com.ixvador.qijianghelp.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.bean.UserMsgBean;
import com.ixvador.qijianghelp.bean.net.NetMoneyBean;
import com.ixvador.qijianghelp.bean.net.UserLevelBean;
import com.ixvador.qijianghelp.im.IMHelper;
import com.ixvador.qijianghelp.listener.NetStringCallback;

import java.lang.reflect.Type;

/**
 * @Description: 用户数据存储
 */
public class UserHelper {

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
        // Empty or null tokens are ignored, so a previously stored token stays in place rather
        // than being wiped.
        if (StringUtil.isEmpty(token))return;
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode(IMTOKEN, token);
    }

    public static String getImToken() {
        MMKV mmkv = MMKV.defaultMMKV();
        // Returns whatever setIMToken last saved. clearUser does not remove this key, so the token
        // survives logout.
        String token=mmkv.decodeString(IMTOKEN);
        return token;
    }


    public static void setUser(UserMsgBean userNetBean) {
        App.getInstance().setUserInfo(userNetBean);
        // The order matters: updateUserSp reads the bean back from App, so the bean must be set
        // before it runs.
        updateUserSp();
    }

    public static String getNickName() {
        UserMsgBean userNetBean = App.getInstance().getUserInfo();
        return userNetBean.getNickname();
    }

    public static boolean isCanLiving() {
        // Stays false until updateLevel has stored an open_live of exactly "1".
        return  "1".equals(open_live);
    }

    public static boolean fansNumb() {
        // For example, fans = 1500 gives false here but true from fansNuma, whose cutoff is 1000.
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
        UserMsgBean userNetBean = App.getInstance().getUserInfo();
        // Nothing is written when no user bean is held. Only the mobile is kept for the next
        // login, and any stored password is dropped each time.
        if (userNetBean == null) return;
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("mobile", userNetBean.getMobile());
        mmkv.remove("password");
    }

    public static String getAvatar() {
        return App.getInstance().getUserInfo().getAvatar();
    }

    public static String getNickname() {
        return App.getInstance().getUserInfo().getNickname();
    }

    public static boolean isLogin() {
        return App.getInstance().getUserInfo() != null;
    }

    public static boolean canAutoLogin() {
        // True only when a non-empty value sits under the "token" key. clearUser removes that key,
        // so this turns false after logout.
        return !TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token"));
    }

    public static void logout() {
        IMHelper.logout();
        // The IM session is ended before the stored login keys are removed.
        clearUser();
    }

    public static String getUserId() {
        return App.getInstance().getUserInfo().getId();
    }

    public static boolean canAddGoods() {
        return userWindows>0;
    }

    public static String getUserBBCoin() {
        return  String.valueOf(App.getInstance().getUserInfo().getCredit1());
    }

    public static String getPwd() {
        return App.getInstance().getUserInfo().getPwd();
    }

    public static void setUserBBCoin(String coin){
        App.getInstance().getUserInfo().setCredit1(coin);
    }
    public static void setUserMoney(String coin){
        App.getInstance().getUserInfo().setCredit2(coin);
    }

    public static String getUserMoney() {
        return  String.valueOf(App.getInstance().getUserInfo().getCredit2());
    }
    /**
     * 更新用户钱包
     */
    public static void updateMoney(){
        HttpUtil.updateWallet(new NetStringCallback<NetMoneyBean>() {
            @Override
            public void onResult(NetMoneyBean moneyBean) {
                // credit1 is passed through as received, while credit2 is converted with
                // String.valueOf. Both are written onto App's user bean, so a logged-in bean must
                // still exist when the response arrives.
                UserHelper.setUserBBCoin(moneyBean.getData().getCredit1());
                UserHelper.setUserMoney(String.valueOf(moneyBean.getData().getCredit2()));
            }

            @Override
            public Type getType() {
                return new TypeToken<NetMoneyBean>(){}.getType();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.e("devlog","更新钱包"+response.toString());
            }
        });
    }

    /**
     * 更新用户等级信息
     */
    public static void  updateLevel(){
        String  userId = App.getInstance().getUserInfo().getId();
        // With no user id the request is skipped, and the static level fields keep their previous
        // values (0 or null before any success).
        if(StringUtil.isEmpty(userId)){
            return;
        }
        HttpUtil.reqUserLevel(userId,new NetStringCallback<UserLevelBean>() {
            @Override
            public void onResult(UserLevelBean result) {
                // A null result leaves the old values untouched. A non-null result must carry
                // data, because getData() is dereferenced for every field.
                if (result != null){
                    userLevel = result.getData().getLevel();
                    userWindows = result.getData().getWindows();
                    open_live =  result.getData().getOpen_live();
                    fans = result.getData().getFans();
                    ordermoney = result.getData().getOrdermoney();
                    is_vip = result.getData().getIs_vip();
                }

            }

            @Override
            public Type getType() {
                return new TypeToken<UserLevelBean>(){}.getType();
            }

        });
    }

}
