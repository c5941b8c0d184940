// Stand-in for the Tencent IM SDK legacy TIM* API (served only with Android native code): only the members this app calls.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** One chat (C2C peer or group id); keeps the messages sent in it while the session lasts. */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final TIMManager manager = TIMManager.getInstance();
        if (!manager.isLoggedIn()) {
            manager.fail(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (msg == null || msg.getElementCount() == 0) {
            manager.fail(cb, TIMManager.ERR_INVALID_PARAMETERS, "empty message");
            return;
        }
        if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().hasGroup(peer)) {
            manager.fail(cb, TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + peer);
            return;
        }
        addMessage(msg, manager.getLoginUser());
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(msg);
                }
            }
        });
        manager.deliver(msg);
    }

    /**
     * Messages older than lastMsg (or the newest ones when lastMsg is null), newest first.
     */
    public void getLocalMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (messages) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(result);
                }
            }
        });
    }

    void addMessage(TIMMessage msg, String sender) {
        msg.stamp(this, sender);
        synchronized (messages) {
            messages.add(msg);
        }
    }
}
