/*
 * Base of the room page. A subclass gets the server to admit the user and then calls onRoomJoined,
 * which joins the TRTC audio room and calls loadRoom. loadRoom fetches the room through HttpUtil,
 * and showRoom updates the names, members and seat grid and switches the local microphone to match
 * whether the user holds a seat. A Handler repeats the fetch every REFRESH_MILLIS while the page
 * is resumed. Seat and member actions go through HttpUtil with reload(), so the screen only
 * changes when the next fetch answers. mRoomId doubles as the joined flag.
 */
package com.ixvador.qijianghelp.trtcvoiceroom.ui.base;

import com.ixvador.qijianghelp.utils.HttpUtil;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lxj.xpopup.XPopup;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.ixvador.qijianghelp.activity.HelpActivity;
import com.ixvador.qijianghelp.activity.InfoActivity;
import com.ixvador.qijianghelp.activity.mine.UserInfoActivity;
import com.ixvador.qijianghelp.activity.mine.minewallet.MineWalletActivity;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.PropBean;
import com.ixvador.qijianghelp.bean.RoomInfoBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.im.GenerateTestUserSig;
import com.ixvador.qijianghelp.trtcvoiceroom.ProfileManager;
import com.ixvador.qijianghelp.trtcvoiceroom.RoomManger;
import com.ixvador.qijianghelp.trtcvoiceroom.VoiceChouJiang;
import com.ixvador.qijianghelp.trtcvoiceroom.VoiceRoomAttention;
import com.ixvador.qijianghelp.trtcvoiceroom.VoiceRoomGift;

import java.util.ArrayList;
import java.util.List;

/**
 * 语聊房页面（房主与观众共用）：房间名、在线成员、麦位、消息，以及上下麦、礼物、抽奖、玩法、简介、房间设置（房主）和退出。
 * 房间状态在服务器上，进房后拉取，操作后和每隔几秒再拉取；声音由 TRTC 引擎收发。
 */
public abstract class VoiceRoomBaseActivity extends BaseActivity {

    protected static final String KEY_ROOM_ID = "room_id";
    protected static final String KEY_ROOM_NAME = "room_name";
    /**
     * Intent extra read in initView; when it is absent, quality 2 is passed to startLocalAudio.
     */
    protected static final String KEY_AUDIO_QUALITY = "audio_quality";
    /**
     * Delay between room fetches while the page is shown.
     */
    private static final long REFRESH_MILLIS = 5000;

    protected TextView mTitleTv;
    private TextView mRoomIdTv;
    private TextView mMemberTv;
    private TextView mMsgTv;
    private TextView mMicBtn;
    private TextView mSettingBtn;
    private RecyclerView mSeatRv;
    private SeatAdapter mSeatAdapter;
    /**
     * Refilled in place from each fetch; the seat adapter, the mic button and the gift panel all
     * read it.
     */
    protected final List<VoiceRoomSeatEntity> mSeatList = new ArrayList<>();
    /**
     * Read once in initView and compared with the owner, member and seat ids; it is "" when nobody
     * is logged in.
     */
    protected String mSelfUserId;
    /**
     * 0 means not in a room. loadRoom then does nothing, and an answer that arrives late is
     * dropped.
     */
    protected int mRoomId;
    private int mAudioQuality;
    /**
     * Last room accepted by showRoom. It is null before the first answer, so isOwner is false and
     * the setting button stays hidden until then.
     */
    private RoomDetail mRoom;
    private TRTCCloud mTRTCCloud;
    /** My seat index; -1 while I only listen. */
    private int mMySeat = -1;
    /**
     * Lets a fetch answer schedule the next fetch only while the page is in the foreground.
     */
    private boolean mResumed;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            loadRoom();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.trtcvoiceroom_activity_voice_room;
    }

    @Override
    protected void initView() {
        mTitleTv = findViewById(R.id.room_title_tv);
        mRoomIdTv = findViewById(R.id.room_id_tv);
        mMemberTv = findViewById(R.id.room_member_tv);
        mMsgTv = findViewById(R.id.room_msg_tv);
        mMicBtn = findViewById(R.id.room_mic_btn);
        mSettingBtn = findViewById(R.id.room_setting_btn);
        mSeatRv = findViewById(R.id.room_seat_rv);
        // Four columns, so the seats fill rows of four.
        mSeatRv.setLayoutManager(new GridLayoutManager(this, 4));
        mSeatAdapter = new SeatAdapter();
        mSeatRv.setAdapter(mSeatAdapter);
        // Hidden until showRoom knows whether this user owns the room.
        mSettingBtn.setVisibility(View.GONE);
        mSelfUserId = ProfileManager.getInstance().getUserModel().userId;
        mAudioQuality = getIntent().getIntExtra(KEY_AUDIO_QUALITY, 2);
        mTRTCCloud = TRTCCloud.sharedInstance(this);
    }

    @Override
    protected void initListener() {
        mMicBtn.setOnClickListener(v -> onMicClick());
        findViewById(R.id.room_gift_btn).setOnClickListener(v -> showGift());
        findViewById(R.id.room_lottery_btn).setOnClickListener(v -> showLottery());
        findViewById(R.id.room_help_btn).setOnClickListener(v -> openPage(HelpActivity.class));
        findViewById(R.id.room_info_btn).setOnClickListener(v -> openPage(InfoActivity.class));
        mSettingBtn.setOnClickListener(v -> showSetting());
        findViewById(R.id.room_exit_btn).setOnClickListener(v -> exitRoom());
    }

    /**
     * The server has put me in the room: join its audio and show it.
     */
    protected void onRoomJoined(int roomId) {
        mRoomId = roomId;
        // The TRTC room number is the server's room id, and the TRTC user id is the same id used
        // in the seat and member lists.
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.roomId = roomId;
        params.userId = mSelfUserId;
        params.sdkAppId = GenerateTestUserSig.SDKAPPID;
        params.userSig = GenerateTestUserSig.genTestUserSig(mSelfUserId);
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM);
        mRoomIdTv.setText("ID:" + roomId);
        // The join notice is added only to this user's local message text.
        addMessage(ProfileManager.getInstance().getUserModel().userName + " 进入了房间");
        loadRoom();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        // Fetches at once and so restarts the refresh cycle that onPause stopped.
        loadRoom();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        // Stops the next scheduled fetch; an answer already on its way will not schedule another,
        // because mResumed is now false.
        mHandler.removeCallbacks(mRefresh);
    }

    @Override
    protected void onDestroy() {
        // Clears every pending post, including mRefresh, before the page goes away.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // The back key leaves the room the same way the exit button does.
        exitRoom();
    }

    /**
     * Reloads the room, and again every few seconds while the page is shown.
     */
    protected void loadRoom() {
        // Cancels a scheduled fetch first, so calls from onResume, from reload() and from the
        // timer never leave two timers running.
        mHandler.removeCallbacks(mRefresh);
        if (mRoomId == 0) {
            return;
        }
        HttpUtil.getRoomInfo(mRoomId, new JsonCallback<XHResponseBean<RoomDetail>>() {
            @Override
            protected void onResult(XHResponseBean<RoomDetail> result) {
                // The answer may arrive after leave() or while the page is closing; dropping it
                // keeps a left room from being shown or scheduled again.
                if (isFinishing() || mRoomId == 0) {
                    return;
                }
                if (result.code == 200) {
                    showRoom(result.data);
                } else {
                    ToastUtils.showShort(result.message);
                }
                // Reschedules after every answer, success or failure, so fetching goes on through
                // server errors while the page is resumed.
                mHandler.removeCallbacks(mRefresh);
                if (mResumed) {
                    mHandler.postDelayed(mRefresh, REFRESH_MILLIS);
                }
            }
        });
    }

    private void showRoom(RoomDetail room) {
        boolean member = false;
        StringBuilder names = new StringBuilder();
        // Builds the member line with 、 between names and checks whether this user is still a
        // member.
        for (Member m : room.members) {
            member |= mSelfUserId.equals(m.userId);
            names.append(names.length() == 0 ? "" : "、").append(m.userName);
        }
        // A closed room or a missing membership ends the page at once; nothing from this answer is
        // shown.
        if (room.live != 1 || !member) {
            // Closed by the owner, or put out by the owner.
            ToastUtils.showShort(room.live != 1 ? "房间已关闭" : "你已被移出房间");
            leave();
            return;
        }
        mRoom = room;
        mTitleTv.setText(room.getRoomName());
        mRoomIdTv.setText("ID:" + room.getRoomId());
        mMemberTv.setText("在线(" + room.members.size() + ")：" + names);
        mSettingBtn.setVisibility(isOwner() ? View.VISIBLE : View.GONE);
        // Clears and refills the list in place because the adapter and other methods hold this
        // same list.
        mSeatList.clear();
        mSeatList.addAll(room.seats);
        mSeatAdapter.notifyDataSetChanged();
        int seat = -1;
        boolean mute = false;
        // Finds this user's seat and its mute flag; -1 means this user only listens.
        for (VoiceRoomSeatEntity s : mSeatList) {
            if (s.isUsed && mSelfUserId.equals(s.userId)) {
                seat = s.index;
                mute = s.isMute;
            }
        }
        // Capture starts only when the user moves from no seat to a seat and stops on the reverse,
        // so repeated fetches do not restart it. The mute state is applied on every fetch while
        // the user holds a seat.
        if (seat >= 0 && mMySeat < 0) {
            mTRTCCloud.startLocalAudio(mAudioQuality);
        } else if (seat < 0 && mMySeat >= 0) {
            mTRTCCloud.stopLocalAudio();
        }
        if (seat >= 0) {
            mTRTCCloud.muteLocalAudio(mute);
        }
        // Saved for the next fetch's comparison and for onMicClick.
        mMySeat = seat;
        mMicBtn.setText(seat >= 0 ? "下麦" : "上麦");
    }

    private boolean isOwner() {
        // The room's userId field is the owner's id.
        return mRoom != null && mSelfUserId.equals(mRoom.userId);
    }

    private void addMessage(String message) {
        mMsgTv.append(message + "\n");
    }

    /**
     * Answer of a room action: the server's message when it failed, then the room again.
     */
    private JsonCallback<XHResponseBean<String>> reload() {
        return new JsonCallback<XHResponseBean<String>>() {
            @Override
            protected void onResult(XHResponseBean<String> result) {
                // Shows the server's message on failure, then fetches either way so the screen
                // matches the server.
                if (result.code != 200) {
                    ToastUtils.showShort(result.message);
                }
                loadRoom();
            }
        };
    }

    private void onMicClick() {
        // With a seat, the mic button asks to leave that seat.
        if (mMySeat >= 0) {
            HttpUtil.leaveSeat(mRoomId, mMySeat, reload());
            return;
        }
        // Requests the first free seat in list order. Example: if seats 0 and 1 are free and this
        // user is not the owner, seat 1 is requested.
        for (VoiceRoomSeatEntity s : mSeatList) {
            // Seat 0 is the owner's.
            if (!s.isUsed && (s.index > 0 || isOwner())) {
                HttpUtil.takeSeat(mRoomId, s.index, reload());
                return;
            }
        }
        // Reached only when no seat this user may take is free.
        ToastUtils.showShort("麦位已满");
    }

    private void onSeatClick(VoiceRoomSeatEntity seat) {
        if (!seat.isUsed) {
            // Seat 0 is the owner's.
            if (seat.index > 0 || isOwner()) {
                HttpUtil.takeSeat(mRoomId, seat.index, reload());
            }
        } else {
            showSeatCard(seat);
        }
    }

    /**
     * The seat user's card; the owner also gets mute / off the seat / out of the room for others.
     */
    private void showSeatCard(final VoiceRoomSeatEntity seat) {
        // The card's controls appear only for the owner looking at someone else's seat; the card
        // gets the opposite flag.
        boolean control = isOwner() && !mSelfUserId.equals(seat.userId);
        final VoiceRoomAttention card = new VoiceRoomAttention(this, !control);
        card.setVoiceRoomSeatEntity(seat);
        card.setMute(seat.isMute);
        card.setOnGiftClickListener(new VoiceRoomAttention.OnGiftClickListener() {
            @Override
            public void giftClick(int type) {
                card.dismiss();
                // Action codes from the card: 0 toggles mute on that seat, 1 or 2 takes the user
                // off the seat, 3 removes them from the room, and any other code opens the gift
                // panel.
                if (type == 0) {
                    HttpUtil.muteSeat(mRoomId, seat.index, !seat.isMute, reload());
                } else if (type == 1 || type == 2) {
                    HttpUtil.leaveSeat(mRoomId, seat.index, reload());
                } else if (type == 3) {
                    HttpUtil.kickMember(mRoomId, seat.userId, reload());
                } else {
                    showGift();
                }
            }

            @Override
            public void logoClick(String userId) {
                card.dismiss();
                Intent intent = new Intent(VoiceRoomBaseActivity.this, UserInfoActivity.class);
                intent.putExtra("userid", userId);
                intent.putExtra("isLive", true);
                startActivity(intent);
            }
        });
        new XPopup.Builder(this).asCustom(card).show();
    }

    private void showGift() {
        final String me = ProfileManager.getInstance().getUserModel().userName;
        VoiceRoomGift gift = new VoiceRoomGift(this);
        gift.setmRoomId(mRoomId);
        List<VoiceRoomGift.SeatEntity> seats = new ArrayList<>();
        // Only occupied seats become gift receivers.
        for (VoiceRoomSeatEntity s : mSeatList) {
            if (s.isUsed) {
                // Picasso refuses an empty url, so no avatar is null.
                seats.add(new VoiceRoomGift.SeatEntity(s.userName,
                        TextUtils.isEmpty(s.userAvatar) ? null : s.userAvatar, s.userId, s.index));
            }
        }
        gift.setData(seats);
        // The help-link listener: 1 opens the help page and any other value opens the wallet.
        gift.setOnGiftClickListener(new VoiceRoomGift.OnGiftHelpClickListener() {
            @Override
            public void giftClick(int i) {
                openPage(i == 1 ? HelpActivity.class : MineWalletActivity.class);
            }
        });
        // Same method name as above but another listener type; this one receives the chosen
        // receivers and gift.
        gift.setOnGiftClickListener(new VoiceRoomGift.OnGiftClickListener() {
            @Override
            public void giftClick(List<VoiceRoomGift.SeatEntity> seat, PropBean giftEntity) {
                // Uses getGiftName when the gift has no name.
                String name = giftEntity.getName() != null ? giftEntity.getName() : giftEntity.getGiftName();
                // One local message for each receiving seat.
                for (VoiceRoomGift.SeatEntity s : seat) {
                    addMessage(me + " 送给 " + s.seat_username + " " + name);
                }
            }
        });
        gift.setOnMangheListener(new VoiceRoomGift.OnMangheListener() {
            @Override
            public void giftClick2(List<PropBean> list, String username) {
                // One local message for each prize opened from the blind box.
                for (PropBean p : list) {
                    addMessage(me + " 送给 " + username + " 盲盒，开出了 " + p.getName());
                }
            }
        });
        new XPopup.Builder(this).asCustom(gift).show();
    }

    private void showLottery() {
        final String me = ProfileManager.getInstance().getUserModel().userName;
        VoiceChouJiang lottery = new VoiceChouJiang(this);
        lottery.setOnGiftClickListener(type -> openPage(HelpActivity.class));
        // The win is only added to this user's message text.
        lottery.setOnGiftClickListener2(name -> addMessage(me + " 抽中了 " + name));
        new XPopup.Builder(this).asCustom(lottery).show();
    }

    private void showSetting() {
        RoomManger manger = new RoomManger(this);
        manger.setMroomInfoBean(mRoom);
        // A rename updates the local copy and title at once; the next fetch then replaces them
        // with the server's data.
        manger.setListener(roomName -> {
            mRoom.setRoomName(roomName);
            mTitleTv.setText(roomName);
        });
        new XPopup.Builder(this).asCustom(manger).show();
    }

    /**
     * Rules, intro and wallet pages return to the room ("isLive").
     */
    private void openPage(Class<?> page) {
        Intent intent = new Intent(this, page);
        intent.putExtra("isLive", true);
        startActivity(intent);
    }

    /**
     * Leaves the room (the owner leaving closes it) and the page.
     */
    protected void exitRoom() {
        if (mRoomId != 0) {
            // The answer only shows a failure message; the page leaves without waiting for it.
            HttpUtil.exitRoom(mRoomId, new JsonCallback<XHResponseBean<String>>() {
                @Override
                protected void onResult(XHResponseBean<String> result) {
                    if (result.code != 200) {
                        ToastUtils.showShort(result.message);
                    }
                }
            });
        }
        leave();
    }

    private void leave() {
        // Set before anything else so fetch answers still on their way are dropped.
        mRoomId = 0;
        mHandler.removeCallbacks(mRefresh);
        // Leaves the TRTC audio room; this also ends any local capture started in showRoom.
        mTRTCCloud.exitRoom();
        finish();
    }

    /**
     * getRoomInfo: the room with its owner, the 8 seats and the members.
     */
    public static class RoomDetail extends RoomInfoBean {
        /**
         * The owner's id, which isOwner compares with this user's id.
         */
        public String userId;
        public String userName;
        /** 1 while the room is open. */
        public int live;
        public List<VoiceRoomSeatEntity> seats = new ArrayList<>();
        public List<Member> members = new ArrayList<>();
    }

    /**
     * One online user; this page reads only userId and userName.
     */
    public static class Member {
        public String userId;
        public String userName;
        public String userAvatar;
    }

    /**
     * The seat grid: avatar and name (or the seat number when free); a tap takes a free seat or
     * opens the user's card.
     */
    private class SeatAdapter extends RecyclerView.Adapter<SeatAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trtcvoiceroom_item_seat, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final VoiceRoomSeatEntity seat = mSeatList.get(position);
            // A free seat shows its role or number instead: seat 0 shows 房主, and free seat 3 shows
            // 3号麦.
            String name = seat.isUsed ? seat.userName : (seat.index == 0 ? "房主" : seat.index + "号麦");
            holder.name.setText(seat.isMute ? name + "(静麦)" : name);
            // A free seat or an empty avatar loads null, so the placeholder is shown instead of an
            // avatar left over in a recycled row.
            Glide.with(VoiceRoomBaseActivity.this)
                    .load(seat.isUsed && !TextUtils.isEmpty(seat.userAvatar) ? seat.userAvatar : null)
                    .placeholder(R.mipmap.logo)
                    .into(holder.avatar);
            // The click uses the seat bound here, so it acts on the data from the fetch that was
            // shown.
            holder.itemView.setOnClickListener(v -> onSeatClick(seat));
        }

        @Override
        public int getItemCount() {
            return mSeatList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView avatar;
            TextView name;

            Holder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.seat_avatar_iv);
                name = itemView.findViewById(R.id.seat_name_tv);
            }
        }
    }
}
