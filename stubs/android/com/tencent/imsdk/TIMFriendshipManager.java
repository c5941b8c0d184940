// Stand-in for the Tencent IM SDK legacy TIM* API (served only with Android native code): only the members this app calls.
// Profiles are kept in memory, keyed by user id.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getUsersProfile ignores forceUpdate, which in the SDK picks between the server and the local
 * cache, and creates a new profile for any id not yet seen; modifySelfProfile changes no server
 * copy, so only this process sees the new nickname or face URL.
 */
public class TIMFriendshipManager {

    private static final TIMFriendshipManager sInstance = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> mProfiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return sInstance;
    }

    /**
     * Keys: TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK and TIM_PROFILE_TYPE_KEY_FACEURL. On success a
     * ProfileTips system message from this user is delivered to the message listeners.
     */
    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack cb) {
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isLoggedIn()) {
            manager.fail(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String user = manager.getLoginUser();
        synchronized (this) {
            TIMUserProfile profile = profileOf(user);
            for (Map.Entry<String, Object> entry : profileMap.entrySet()) {
                String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
                if (TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK.equals(entry.getKey())) {
                    profile.setNickName(value);
                } else if (TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL.equals(entry.getKey())) {
                    profile.setFaceUrl(value);
                }
            }
        }
        manager.succeed(cb);
        TIMMessage notice = new TIMMessage();
        notice.addElement(new TIMProfileSystemElem(user));
        manager.getConversation(TIMConversationType.System, "").addMessage(notice, user);
        manager.deliver(notice);
    }

    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, final TIMValueCallBack<List<TIMUserProfile>> cb) {
        TIMManager manager = TIMManager.getInstance();
        if (!manager.isLoggedIn()) {
            manager.fail(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        final List<TIMUserProfile> result = new ArrayList<>();
        synchronized (this) {
            for (String id : identifiers) {
                result.add(profileOf(id));
            }
        }
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(result);
                }
            }
        });
    }

    private TIMUserProfile profileOf(String id) {
        TIMUserProfile profile = mProfiles.get(id);
        if (profile == null) {
            profile = new TIMUserProfile(id);
            mProfiles.put(id, profile);
        }
        return profile;
    }
}
