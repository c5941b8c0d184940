/*
 * Wraps the Tencent IM SDK and TUIKit in static calls for login, logout, live chat rooms and
 * profile sync. loginIM builds a user config whose listeners handle forced offline and signature
 * expiry by logging the app user out and returning to LoginActivity, and forwards group tips
 * through EventBusHelper. Successful login opens a per-user preferences file in
 * mConversationPreferences and then runs updateProfile, which writes to that file, so
 * updateProfile only works after a login succeeds. Chat-room messages are LiveMsgBean objects
 * serialised to JSON and sent as a custom element to a group conversation. Join and create
 * outcomes are reported as booleans through EventBusHelper.
 */
package com.ixvador.qijianghelp.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.koloce.kulibrary.utils.ActivityManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.SharedPreferenceUtils;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.activity.login.LoginActivity;
import com.ixvador.qijianghelp.event.EventBusHelper;
import com.ixvador.qijianghelp.utils.ToastUtil;
import com.ixvador.qijianghelp.utils.UserHelper;

import java.util.HashMap;

/**
 * 即时通讯集成----使用腾讯云
 */
public class IMHelper {

    private static final String TAG = "IMHelper";
    /**
     * Suffix added to the login user id to name the preferences file, so each account gets its own
     * file; login user "1001" gives "1001top_conversion_list".
     */
    private static final String SP_NAME = "top_conversion_list";
    /**
     * Stays null until the first successful login and is replaced on every later one.
     */
    private static SharedPreferences mConversationPreferences;


    /**
     * 登录
     */
    public static void loginIM() {
        // The signature is built from the same user id passed to TUIKit.login below, so the two
        // must refer to the same user.
        String userSig = GenerateTestUserSig.genTestUserSig(UserHelper.getUserId());
        LogUtils.d("devuser", ">>>" + userSig + "==" + UserHelper.getUserId());
        TIMUserConfig userConfig = new TIMUserConfig().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                com.koloce.kulibrary.utils.LogUtils.e(TAG, "onForceOffline");
                ToastUtil.showToast(App.getInstance().getApplicationContext(), "账号在其他地方登录");
                // Clears the app's own login state and unwinds the activity stack to
                // LoginActivity.
                UserHelper.logout();
                ActivityManager.getInstance().finishToActivity(LoginActivity.class, true);
            }

            @Override
            public void onUserSigExpired() {
                com.koloce.kulibrary.utils.LogUtils.e(TAG, "onUserSigExpired");
                ToastUtil.showToast(App.getInstance().getApplicationContext(), "签名失效请重新登陆");
                // Same handling as a forced offline; the signature is not regenerated here, so the
                // user has to log in again.
                UserHelper.logout();
                ActivityManager.getInstance().finishToActivity(LoginActivity.class, true);
            }
        }).setGroupEventListener(new TIMGroupEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                com.koloce.kulibrary.utils.LogUtils.e(TAG, "收到新的群主信息");
                // Every group tip is forwarded unchanged, with no filtering by group.
                EventBusHelper.sendNewGroupTips(elem);
            }
        });
        // Turns off the SDK's local storage for this session.
        userConfig.disableStorage();
        userConfig.enableReadReceipt(true);
        // The config is installed before TUIKit.login so its options and listeners take effect for
        // the login that follows.
        TIMManager.getInstance().setUserConfig(userConfig);
        TUIKit.login(UserHelper.getUserId(), userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                com.koloce.kulibrary.utils.LogUtils.e(TAG, "IM登录成功");
                // The file name uses the logged-in user id, which is only known once login has
                // succeeded.
                mConversationPreferences = TUIKit.getAppContext().getSharedPreferences(TIMManager.getInstance().getLoginUser() + SP_NAME, Context.MODE_PRIVATE);
                // Called after the preferences are opened because updateProfile writes the avatar
                // into them.
                updateProfile();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Failure is only logged; mConversationPreferences keeps its previous value, or
                // null.
                com.koloce.kulibrary.utils.LogUtils.e(TAG, "im login fail: code->" + errCode + ", errorInfo-> " + errMsg);
            }
        });

    }

    public static void logout() {
        // Only the SDK session ends; mConversationPreferences and the app's user state are left
        // unchanged.
        TIMManager.getInstance().logout(new TIMCallBack() {

            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                com.koloce.kulibrary.utils.LogUtils.d(TAG, "logout failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
                com.koloce.kulibrary.utils.LogUtils.e(TAG, "onSuccess: logout");

            }
        });
    }

    /**
     * 发送文本消息
     */
    public static void sendTextMessage(String text, String roomId) {
        // The room id is also used as the id of the group the message goes to.
        LiveMsgBean bean = new LiveMsgBean("textmessage", roomId, "", text, "", UserHelper.getNickName());
        sendCustomMessage(bean, roomId);
    }

    /**
     * 发送自定义消息
     */
    public static void sendCustomMessage(LiveMsgBean msg, String groupId) {
        //构造一条消息
        TIMMessage timMessage = new TIMMessage();
        // The whole bean goes out as JSON, so receivers must parse the same field layout.
        String json = new Gson().toJson(msg);
        TIMCustomElem elem = new TIMCustomElem();
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        elem.setData(json.getBytes());
        //将elem添加到消息
        if (timMessage.addElement(elem) != 0) {
            com.koloce.kulibrary.utils.LogUtils.d("Group", "addElement failed");
            return;
        }
        // The message is sent without checking membership; success or failure is only logged.
        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.Group,
                groupId);
        conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                com.koloce.kulibrary.utils.LogUtils.d("Group", "发送消息失败》》》" + i + "===" + s);
            }

            @Override
            public void onSuccess(TIMMessage message) {
                com.koloce.kulibrary.utils.LogUtils.d("Group", "发送消息成功》》》");
            }
        });
    }

    public static void quitChatRoom(String roomId) {
        // Unlike a text message, the user id and nickname fill the bean; the notice is sent before
        // quitGroup so it goes out while the user is still a member.
        LiveMsgBean msg = new LiveMsgBean("userleave",
                UserHelper.getUserId(), "", UserHelper.getNickName(), "", UserHelper.getNickName());
        sendCustomMessage(msg, roomId);
        TIMGroupManager.getInstance().quitGroup(roomId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                com.koloce.kulibrary.utils.LogUtils.e(TAG, "onError: quit error");
            }

            @Override
            public void onSuccess() {
                com.koloce.kulibrary.utils.LogUtils.e(TAG, "onError: quit Success");
            }
        });

    }

    public static void dismissGroup(String groupId) {
        // Deletes the group on the server; success does nothing and failure is only logged.
        TIMGroupManager.getInstance().deleteGroup(groupId, new TIMCallBack() {

            @Override
            public void onError(int code, String desc) {
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                Log.d("tag", "login failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 加入聊天室
     */
    public static void joinChatRoom(String roomId) {
        // Only a boolean reaches subscribers; the error code and message are discarded.
        TIMGroupManager.getInstance().applyJoinGroup(roomId, "apply to chatroom", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                EventBusHelper.joinChatRoom(false);
            }

            @Override
            public void onSuccess() {
                EventBusHelper.joinChatRoom(true);
            }
        });
    }


    /**
     * 创建聊天室
     */
    public static void createChatRoom(String groupId) {
        // Creates a group of type "ChatRoom" named "living_room" with the id chosen by the caller,
        // so the anchor decides the room id.
        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("ChatRoom", "living_room");
        param.setGroupId(groupId);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                EventBusHelper.createChatRoom(false);
            }

            @Override
            public void onSuccess(String s) {
                EventBusHelper.createChatRoom(true);
            }
        });
    }

    /**
     * 结束直播，主播调用。 推送结束信息。
     */
    public static void finishLiving() {
        // The anchor's room number is their user id, so this reaches only a room created with that
        // id.
        String myRoomNum = UserHelper.getUserId();
        LiveMsgBean bean = new LiveMsgBean("anchorquit", myRoomNum, "", "anchorquit", "", UserHelper.getNickName());
        sendCustomMessage(bean, myRoomNum);
    }

    /**
     * 把服务器获取的头像、昵称信息同步更新到im里
     */
    private static void updateProfile() {

        HashMap<String, Object> profileMap = new HashMap<>();

        // The avatar is pushed and cached only when it is non-empty, while the nickname is always
        // sent, even when empty.
        if (!TextUtils.isEmpty(UserHelper.getAvatar())) {
            profileMap.put("Tag_Profile_IM_Image", UserHelper.getAvatar());
            // Caches the user's own avatar under "face_self" in the per-user file.
            SharedPreferenceUtils.putData(mConversationPreferences, "face_self", UserHelper.getAvatar());

        }
        // 设置新的昵称
        profileMap.put("Tag_Profile_IM_Nick", UserHelper.getNickName());

        // A failure is both logged and shown to the user as a toast.
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                com.koloce.kulibrary.utils.LogUtils.e(TAG, "modifySelfProfile err code = " + code + ", desc = " + desc);
                com.tencent.qcloud.tim.uikit.utils.ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                com.koloce.kulibrary.utils.LogUtils.i(TAG, "modifySelfProfile success");
            }
        });
    }
}
