// Stand-in for the Tencent IM SDK legacy TIM* API (served only with Android native code): only the members this app calls.
// An in-process IM: one login session, conversations keyed by type and id, and delivery of every sent
// message to the listeners registered in this process. Callbacks run on the main looper.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {

    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_PERMISSION_DENIED = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_ID_USED = 10021;

    private static final TIMManager sInstance = new TIMManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, TIMConversation> mConversations = new HashMap<>();
    private final List<TIMMessageListener> mMessageListeners = new CopyOnWriteArrayList<>();
    private TIMUserConfig mUserConfig = new TIMUserConfig();
    private volatile String mLoginUser = "";

    public static TIMManager getInstance() {
        return sInstance;
    }

    public void setUserConfig(TIMUserConfig config) {
        mUserConfig = config == null ? new TIMUserConfig() : config;
    }

    public TIMUserConfig getUserConfig() {
        return mUserConfig;
    }

    public void login(String identifier, String userSig, final TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            fail(cb, ERR_INVALID_PARAMETERS, "identifier and userSig are required");
            return;
        }
        synchronized (this) {
            if (!identifier.equals(mLoginUser)) {
                mConversations.clear();
            }
            mLoginUser = identifier;
        }
        succeed(cb);
    }

    /** The logged-in user id, or "" when no one is logged in. */
    public String getLoginUser() {
        return mLoginUser;
    }

    public void logout(TIMCallBack cb) {
        synchronized (this) {
            mLoginUser = "";
            mConversations.clear();
        }
        succeed(cb);
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = mConversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            mConversations.put(key, conversation);
        }
        return conversation;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !mMessageListeners.contains(listener)) {
            mMessageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        mMessageListeners.remove(listener);
    }

    boolean isLoggedIn() {
        return !mLoginUser.isEmpty();
    }

    void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /** Hands a new message to this process's message listeners on the main looper. */
    void deliver(TIMMessage msg) {
        final List<TIMMessage> msgs = Collections.unmodifiableList(new ArrayList<>(Collections.singletonList(msg)));
        post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : mMessageListeners) {
                    if (listener.onNewMessages(msgs)) {
                        break;
                    }
                }
            }
        });
    }

    /** Hands a group tip to the group event listener of the user config, on the main looper. */
    void deliverGroupTips(final TIMGroupTipsElem elem) {
        final TIMGroupEventListener listener = mUserConfig.getGroupEventListener();
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGroupTipsEvent(elem);
            }
        });
    }

    void succeed(final TIMCallBack cb) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess();
                }
            }
        });
    }

    void fail(final TIMCallBack cb, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onError(code, desc);
                }
            }
        });
    }

    void fail(final TIMValueCallBack<?> cb, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onError(code, desc);
                }
            }
        });
    }
}
