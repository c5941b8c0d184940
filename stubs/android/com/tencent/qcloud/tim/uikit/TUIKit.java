// Stand-in for TUIKit 4.x (not served): only the members this app calls.
// Login goes to the in-process IM (TIMManager); new messages reach the IMEventListeners added here.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * init only stores the application context and ignores sdkAppID, which the real TUIKit passes to
 * the IM SDK; login fails with code 6013 until init runs, and each incoming message batch reaches
 * every registered IMEventListener.
 */
public class TUIKit {

    private static final int ERR_SDK_NOT_INITIALIZED = 6013;

    private static Context sAppContext;
    private static final List<IMEventListener> sIMEventListeners = new CopyOnWriteArrayList<>();

    static {
        TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                for (IMEventListener listener : sIMEventListeners) {
                    listener.onNewMessages(msgs);
                }
                return false;
            }
        });
    }

    public static void init(Context context, int sdkAppID) {
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        if (sAppContext == null) {
            callback.onError("TUIKit", ERR_SDK_NOT_INITIALIZED, "TUIKit.init was not called");
            return;
        }
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        });
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        sIMEventListeners.remove(listener);
    }
}
