/*
 * Runs the anchor side of a live room. initView shows the anchor's name, avatar and optional goods
 * title, starts the camera preview, registers for EventBus and IM messages, and asks IMHelper to
 * create a chat room whose id is the anchor's user id. Pushing to push_url starts only when a
 * ChatRoomEvent with code 1 reports success. Group join tips and parsed room messages are added to
 * the chat list. onDestroy stops pushing, calls IMHelper.finishLiving, dismisses the group and
 * tells the server the live is closed. parse and MsgAdapter are package-private and reused by
 * LivePullActivity.
 */
package com.ixvador.qijianghelp.activity.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.google.gson.Gson;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.ShowCaseItemBean;
import com.ixvador.qijianghelp.dialog.GiftListDialog;
import com.ixvador.qijianghelp.event.ChatRoomEvent;
import com.ixvador.qijianghelp.event.GroupTipsEvent;
import com.ixvador.qijianghelp.im.IMHelper;
import com.ixvador.qijianghelp.im.LiveMsgBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.ToastUtil;
import com.ixvador.qijianghelp.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * 主播直播间: 相机预览与推流 (push_url), 美颜/滤镜, 直播间聊天室 (IM 群, 群号 = 主播 id), 礼物榜/在线观众。
 * 关闭时通知观众主播下播, 解散聊天室并告诉服务器直播结束。
 */
public class LivePushActivity extends BaseActivity implements TIMMessageListener {

    private TXCloudVideoView mPusherView;
    private TXLivePusher mLivePusher;
    private MsgAdapter msgAdapter;
    private RecyclerView rvMsg;
    private FilterLiveBottomSheet filterSheet;
    private String pushUrl;
    /**
     * The room id is your own user id, the same id viewers pass when they join.
     */
    private String roomId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_push;
    }

    @Override
    protected void initView() {
        pushUrl = getIntent().getStringExtra("push_url");
        // Optional; when it is null the goods label is hidden.
        ShowCaseItemBean goods = (ShowCaseItemBean) getIntent().getSerializableExtra("goods_item");
        roomId = UserHelper.getUserId();

        mPusherView = findViewById(R.id.pusher_view);
        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(UserHelper.getNickName());
        Glide.with(this).load(UserHelper.getAvatar()).into((ImageView) findViewById(R.id.iv_avatar));
        TextView tvGoods = findViewById(R.id.tv_goods);
        tvGoods.setVisibility(goods == null ? View.GONE : View.VISIBLE);
        if (goods != null) {
            tvGoods.setText(goods.getTitle());
        }
        rvMsg = findViewById(R.id.rv_msg);
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new MsgAdapter();
        rvMsg.setAdapter(msgAdapter);

        mLivePusher = new TXLivePusher(this);
        // The preview starts at once, but pushing waits for the room.
        mLivePusher.startCameraPreview(mPusherView);
        EventBus.getDefault().register(this);
        TIMManager.getInstance().addMessageListener(this);
        // 先建聊天室, 建好后再推流
        IMHelper.createChatRoom(roomId);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        findViewById(R.id.btn_beauty).setOnClickListener(v ->
                new BeautyDialog(mLivePusher).show(getSupportFragmentManager(), "beauty"));
        findViewById(R.id.btn_filter).setOnClickListener(v -> {
            // The sheet is built once and reused, so it keeps its state between openings.
            if (filterSheet == null) {
                filterSheet = new FilterLiveBottomSheet(mActivity, mLivePusher);
                // The chosen filter bitmap is applied to the pusher.
                filterSheet.setListener(bitmap -> mLivePusher.setFilter(bitmap));
            }
            // With no shadow background, the camera preview stays undimmed behind the sheet.
            new XPopup.Builder(mActivity).hasShadowBg(false).asCustom(filterSheet).show();
        });
        findViewById(R.id.tv_rank).setOnClickListener(v ->
                new GiftListDialog(roomId, null).show(getSupportFragmentManager(), "gift_list"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRoomEvent(ChatRoomEvent event) {
        // Only code 1 is handled here; LivePullActivity handles code 2.
        if (event.getCode() != 1) {
            return;
        }
        if (!event.isSuccess()) {
            ToastUtil.showToast(mActivity, "创建聊天室失败");
            return;
        }
        // An empty push_url gives -1 without calling startPusher, which shows "推流失败: -1".
        int ret = TextUtils.isEmpty(pushUrl) ? -1 : mLivePusher.startPusher(pushUrl);
        // A licence failure gets its own message; any other non-zero code is shown as a number.
        if (ret == TXLivePusher.START_ERR_LICENCE_VERIFICATION_FAILED) {
            ToastUtil.showToast(mActivity, "推流失败: licence 验证失败");
        } else if (ret != 0) {
            ToastUtil.showToast(mActivity, "推流失败: " + ret);
        } else {
            addMsg("直播已开始");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupTips(GroupTipsEvent event) {
        // Only Join tips for this room are shown, with the operator string exactly as the tip
        // gives it.
        if (event.getElem() != null && roomId.equals(event.getElem().getGroupId())
                && event.getElem().getTipsType() == TIMGroupTipsType.Join) {
            addMsg(event.getElem().getOpUser() + " 进入了直播间");
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            LiveMsgBean bean = parse(msg, roomId);
            if (bean == null) {
                continue;
            }
            if ("textmessage".equals(bean.getType())) {
                addMsg(bean.getNickname() + ": " + bean.getContent());
            } else if ("userleave".equals(bean.getType())) {
                addMsg(bean.getNickname() + " 离开了直播间");
            }
        }
        // Returning false lets other listeners also receive the messages.
        return false;
    }

    /**
     * Package-private; appends a line and scrolls to it.
     */
    void addMsg(String text) {
        msgAdapter.addData(Collections.singletonList(text));
        rvMsg.scrollToPosition(msgAdapter.getItemCount() - 1);
    }

    @Override
    protected void onDestroy() {
        // Removed first, so messages that arrive during teardown no longer reach this page.
        TIMManager.getInstance().removeMessageListener(this);
        EventBus.getDefault().unregister(this);
        mLivePusher.stopPusher();
        mLivePusher.stopCameraPreview(true);
        IMHelper.finishLiving();
        IMHelper.dismissGroup(roomId);
        // The response is not used.
        HttpUtil.closeLive(new JsonCallback<ResponseBean<Object>>() {
            @Override
            protected void onResult(ResponseBean<Object> result) {
            }
        });
        super.onDestroy();
    }

    /** The live-room message of a group message sent by someone else in room roomId, else null. */
    static LiveMsgBean parse(TIMMessage msg, String roomId) {
        // Drops your own messages, messages with no conversation, other peers and empty messages.
        // For example, in room "42" only messages whose peer is "42" pass.
        if (msg.isSelf() || msg.getConversation() == null || !roomId.equals(msg.getConversation().getPeer())
                || msg.getElementCount() == 0) {
            return null;
        }
        TIMElem elem = msg.getElement(0);
        // Only a custom first element carries a room message.
        if (!(elem instanceof TIMCustomElem)) {
            return null;
        }
        try {
            // The payload bytes are decoded as UTF-8 JSON into a LiveMsgBean.
            return new Gson().fromJson(new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8), LiveMsgBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** 直播间聊天消息 */
    static class MsgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Each item is one line of chat text.
         */
        MsgAdapter() {
            super(R.layout.item_live_msg);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_msg, item);
        }
    }
}
