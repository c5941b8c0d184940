/*
 * Runs the viewer side of a live room for the anchor whose id arrives as "userId". initView sets
 * up the lists and the player, registers for EventBus and IM messages, and requests live info.
 * When the info arrives, the page fills the header and fan list, plays pull_url as RTMP live and
 * asks IMHelper to join the chat room keyed by the anchor id. A ChatRoomEvent with code 2 sets
 * joined, which controls both sending chat and quitting the room on close. Incoming room messages
 * are decoded with LivePushActivity.parse. onDestroy stops playback and undoes the registrations.
 */
package com.ixvador.qijianghelp.activity.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.LiveInfoBean;
import com.ixvador.qijianghelp.dialog.GiftListDialog;
import com.ixvador.qijianghelp.event.ChatRoomEvent;
import com.ixvador.qijianghelp.im.IMHelper;
import com.ixvador.qijianghelp.im.LiveMsgBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.ToastUtil;
import com.ixvador.qijianghelp.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;
import java.util.List;

/**
 * 观众直播间: 播放主播的直播流, 加入聊天室并发言, 礼物榜/在线观众, 关注主播。
 */
public class LivePullActivity extends BaseActivity implements TIMMessageListener {

    /**
     * The anchor's user id, also used as the chat room id for IMHelper and parse.
     */
    private String userId;
    private TXLivePlayer mLivePlayer;
    /**
     * Reuses the anchor screen's adapter, which shows plain strings.
     */
    private LivePushActivity.MsgAdapter msgAdapter;
    private FansListAdapter fansAdapter;
    private RecyclerView rvMsg;
    private TextView tvFollow;
    private EditText etMsg;
    private LiveInfoBean liveInfo;
    /**
     * Set only by a ChatRoomEvent with code 2, and false until then.
     */
    private boolean joined;

    public static void invoke(Context context, String userId) {
        Intent intent = new Intent(context, LivePullActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_pull;
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("userId");
        tvFollow = findViewById(R.id.tv_follow);
        etMsg = findViewById(R.id.et_msg);
        rvMsg = findViewById(R.id.rv_msg);
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new LivePushActivity.MsgAdapter();
        rvMsg.setAdapter(msgAdapter);
        RecyclerView rvFans = findViewById(R.id.rv_fans);
        rvFans.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fansAdapter = new FansListAdapter();
        rvFans.setAdapter(fansAdapter);
        // The player is built before the empty-id check, so onDestroy's stopPlay always has a
        // player.
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView((TXCloudVideoView) findViewById(R.id.player_view));

        // Finishing here skips registration; onDestroy checks the same empty id before it
        // unregisters.
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.showToast(mActivity, "主播暂未开播");
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        TIMManager.getInstance().addMessageListener(this);
        getLiveInfo();
    }

    private void getLiveInfo() {
        HttpUtil.getLiveInfo(userId, new JsonCallback<ResponseBean<LiveInfoBean>>() {
            @Override
            protected void onResult(ResponseBean<LiveInfoBean> result) {
                liveInfo = result.data;
                ((TextView) findViewById(R.id.tv_name)).setText(liveInfo.getNickname());
                ((TextView) findViewById(R.id.tv_title)).setText(liveInfo.getTitle());
                Glide.with(mActivity).load(liveInfo.getAvatar()).into((ImageView) findViewById(R.id.iv_avatar));
                showFollow();
                fansAdapter.setList(liveInfo.getLog_list());
                // A non-zero return means playback could not start. The page shows a toast but
                // still joins the room.
                if (mLivePlayer.startPlay(liveInfo.getPull_url(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP) != 0) {
                    ToastUtil.showToast(mActivity, "播放失败");
                }
                // The room is joined only after the info request succeeds.
                IMHelper.joinChatRoom(userId);
            }

            @Override
            public void onError(Response<ResponseBean<LiveInfoBean>> response) {
                super.onError(response);
                ToastUtil.showToast(mActivity, response.getException().getMessage());
                // A failed info request closes the page.
                finish();
            }
        });
    }

    private void showFollow() {
        // A status of "1" means followed; any other value, including null, shows "+关注".
        tvFollow.setText("1".equals(liveInfo.getFollow_status()) ? "已关注" : "+关注");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        findViewById(R.id.tv_rank).setOnClickListener(v ->
                new GiftListDialog(userId, null).show(getSupportFragmentManager(), "gift_list"));
        findViewById(R.id.tv_send).setOnClickListener(v -> sendMsg());
        tvFollow.setOnClickListener(v -> {
            // Taps are ignored until the info has loaded, because the result toggles liveInfo.
            if (liveInfo == null) {
                return;
            }
            HttpUtil.followUser(userId, new JsonCallback<ResponseBean<Object>>() {
                @Override
                protected void onResult(ResponseBean<Object> result) {
                    // Toggles the status locally with no new request: "1" becomes "0", and
                    // anything else becomes "1".
                    liveInfo.setFollow_status("1".equals(liveInfo.getFollow_status()) ? "0" : "1");
                    showFollow();
                }

                @Override
                public void onError(Response<ResponseBean<Object>> response) {
                    super.onError(response);
                    ToastUtil.showToast(mActivity, response.getException().getMessage());
                }
            });
        });
    }

    private void sendMsg() {
        String text = etMsg.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(mActivity, "请输入内容");
            return;
        }
        // Chat can't be sent until the room is joined.
        if (!joined) {
            ToastUtil.showToast(mActivity, "尚未进入直播间");
            return;
        }
        IMHelper.sendTextMessage(text, userId);
        // Your own message is shown locally with your nickname. parse drops self-sent messages, so
        // it does not appear twice.
        addMsg(UserHelper.getNickName() + ": " + text);
        etMsg.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRoomEvent(ChatRoomEvent event) {
        // Only code 2 is handled here; LivePushActivity handles code 1.
        if (event.getCode() != 2) {
            return;
        }
        joined = event.isSuccess();
        if (joined) {
            addMsg("欢迎来到直播间");
        } else {
            ToastUtil.showToast(mActivity, "加入聊天室失败");
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            // Null for your own messages, other rooms, empty messages, non-custom elements or bad
            // JSON.
            LiveMsgBean bean = LivePushActivity.parse(msg, userId);
            if (bean == null) {
                continue;
            }
            if ("textmessage".equals(bean.getType())) {
                addMsg(bean.getNickname() + ": " + bean.getContent());
            } else if ("anchorquit".equals(bean.getType())) {
                ToastUtil.showToast(mActivity, "主播已下播");
                finish();
            }
        }
        // Returning false lets other listeners also receive the messages.
        return false;
    }

    private void addMsg(String text) {
        msgAdapter.addData(Collections.singletonList(text));
        // Scrolls to the item just added.
        rvMsg.scrollToPosition(msgAdapter.getItemCount() - 1);
    }

    @Override
    protected void onDestroy() {
        // Runs even when the page closed early, since the player exists from initView on.
        mLivePlayer.stopPlay(true);
        // The listener and EventBus were registered only for a non-empty id, so the same check
        // guards their removal.
        if (!TextUtils.isEmpty(userId)) {
            TIMManager.getInstance().removeMessageListener(this);
            EventBus.getDefault().unregister(this);
            // The room is quit only if joining succeeded.
            if (joined) {
                IMHelper.quitChatRoom(userId);
            }
        }
        super.onDestroy();
    }
}
