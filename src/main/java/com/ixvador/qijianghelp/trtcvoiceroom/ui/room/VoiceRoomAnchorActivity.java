/*
 * Opens the host's own voice room. createRoom packs the room name and audio quality into an intent
 * and starts this activity. After the base setup, initView resolves the room name, shows it as the
 * title and sends it to the server's createRoom call. On a 200 reply, the returned room id is
 * handed to the base class's onRoomJoined; any other reply shows the server message and closes the
 * screen.
 */
package com.ixvador.qijianghelp.trtcvoiceroom.ui.room;

import com.ixvador.qijianghelp.utils.HttpUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.tencent.mmkv.MMKV;
import com.ixvador.qijianghelp.bean.RoomInfoBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.trtcvoiceroom.ProfileManager;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.base.VoiceRoomBaseActivity;

/**
 * 房主：开启（第一次时创建）自己的语聊房，坐房主麦位
 */
public class VoiceRoomAnchorActivity extends VoiceRoomBaseActivity {

    /**
     * Opens my room under roomName. The user and cover come from the logged-in user on the server;
     * needRequest (asking before taking a seat) is not used: free seats can be taken directly.
     */
    public static void createRoom(Context context, String roomName, String userId, String userName, String userAvatar,
                                  String coverUrl, int audioQuality, boolean needRequest) {
        Intent intent = new Intent(context, VoiceRoomAnchorActivity.class);
        intent.putExtra(KEY_ROOM_NAME, roomName);
        intent.putExtra(KEY_AUDIO_QUALITY, audioQuality);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        String roomName = getIntent().getStringExtra(KEY_ROOM_NAME);
        if (TextUtils.isEmpty(roomName)) {
            // Opened without extras: the saved room name, or "<name>的房间".
            roomName = MMKV.defaultMMKV().getString("roomName",
                    ProfileManager.getInstance().getUserModel().userName + "的房间");
        }
        mTitleTv.setText(roomName);
        HttpUtil.createRoom(roomName, new JsonCallback<XHResponseBean<RoomInfoBean>>() {
            @Override
            protected void onResult(XHResponseBean<RoomInfoBean> result) {
                if (result.code == 200) {
                    // The room id comes back as a string and is parsed to the int that
                    // onRoomJoined takes; a non-numeric id would throw NumberFormatException here.
                    onRoomJoined(Integer.parseInt(result.data.getRoomId()));
                } else {
                    ToastUtils.showShort(result.message);
                    // Closing the screen keeps the user out of a room that was never joined.
                    finish();
                }
            }
        });
    }
}
