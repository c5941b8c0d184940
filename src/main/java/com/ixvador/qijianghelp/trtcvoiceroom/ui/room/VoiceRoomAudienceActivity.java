package com.ixvador.qijianghelp.trtcvoiceroom.ui.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.base.VoiceRoomBaseActivity;
import com.ixvador.qijianghelp.utils.HttpUtil;

/**
 * 观众：进入别人的语聊房（密码已由调用方核对），可上麦
 */
public class VoiceRoomAudienceActivity extends VoiceRoomBaseActivity {

    /**
     * The user comes from the logged-in user on the server; userId and userName are not sent.
     */
    public static void enterRoom(Context context, int roomId, String userId, String userName, int audioQuality,
                                 String roomName) {
        Intent intent = new Intent(context, VoiceRoomAudienceActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_ROOM_NAME, roomName);
        intent.putExtra(KEY_AUDIO_QUALITY, audioQuality);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        final int roomId = getIntent().getIntExtra(KEY_ROOM_ID, 0);
        if (roomId == 0) {
            // The rules, intro, wallet and profile pages return to the room with a bare intent: the
            // room page below is shown again.
            finish();
            return;
        }
        mTitleTv.setText(getIntent().getStringExtra(KEY_ROOM_NAME));
        HttpUtil.enterRoom(String.valueOf(roomId), new JsonCallback<XHResponseBean<String>>() {
            @Override
            protected void onResult(XHResponseBean<String> result) {
                if (result.code == 200) {
                    onRoomJoined(roomId);
                } else {
                    ToastUtils.showShort(result.message);
                    finish();
                }
            }
        });
    }
}
