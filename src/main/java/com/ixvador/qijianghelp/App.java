package com.ixvador.qijianghelp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.koloce.kulibrary.base.BaseApp;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.ixvador.qijianghelp.bean.UserModelBean;
import com.ixvador.qijianghelp.cos.TXFilePoster;
import com.ixvador.qijianghelp.bean.UserMsgBean;

/**
 * Application：初始化 MMKV、恢复登录 token、初始化 IM，并保存当前用户。
 * App.getContext() is BaseApp.getContext().
 */
public class App extends BaseApp {

    /** 接口成功码（ResponseBean.code） */
    public static final int SUCCESS_CODE = 1;

    /** IM SDKAppID; the in-process IM stand-in accepts any value. */
    private static final int IM_SDK_APP_ID = 0;

    /** MMKV key of the video/mall user (UserMsgBean) as JSON */
    private static final String KEY_USER_MSG = "userMsg";
    /** MMKV key of the voice-room user (UserModelBean) as JSON; screens write it directly too */
    private static final String KEY_USER_MODEL = "user";

    private static App instance;

    private final Gson mGson = new Gson();
    private UserMsgBean userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        // Requests made before a new login carry the token saved by the last one.
        String token = MMKV.defaultMMKV().decodeString("token");
        if (!TextUtils.isEmpty(token)) {
            APIS.setTOKEN(token);
        }
        TUIKit.init(this, IM_SDK_APP_ID);
        // COS uploads (real-name photos, live covers) need the service set up once
        TXFilePoster.init(this);
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * 语聊用户信息，取自 MMKV "user"；没有时为 null
     */
    public UserModelBean getUsermodel() {
        String json = MMKV.defaultMMKV().decodeString(KEY_USER_MODEL);
        if (TextUtils.isEmpty(json)) return null;
        return mGson.fromJson(json, UserModelBean.class);
    }

    public void setUserInfo(UserModelBean userModel) {
        MMKV.defaultMMKV().encode(KEY_USER_MODEL, userModel == null ? null : mGson.toJson(userModel));
    }

    /**
     * 视频/商城用户信息。保存在 MMKV 里，自动登录时不用再请求
     */
    public UserMsgBean getUserInfo() {
        if (userInfo == null) {
            String json = MMKV.defaultMMKV().decodeString(KEY_USER_MSG);
            if (!TextUtils.isEmpty(json)) {
                userInfo = mGson.fromJson(json, UserMsgBean.class);
            }
        }
        return userInfo;
    }

    public void setUserInfo(UserMsgBean userInfo) {
        this.userInfo = userInfo;
        MMKV.defaultMMKV().encode(KEY_USER_MSG, userInfo == null ? null : mGson.toJson(userInfo));
    }
}
