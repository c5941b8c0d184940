/*
 * Shows a bottom popup where the user picks one or more room seats and one gift, then sends it
 * either by buying from the shop list or from gifts already owned. The gift grid reads mGiftList,
 * and the two tab buttons swap its contents between shop items and owned items. tmp caches the
 * shop items so the gift tab can restore them without a new request. isPack tells the fetch
 * callbacks, the send handler and the gift view holder which mode is active. Both adapters hold
 * the popup's own list objects, so data is changed in place and then the adapter is notified. A
 * successful send reports to the registered listener, then refreshes the balance or the owned
 * list.
 */
package com.ixvador.qijianghelp.trtcvoiceroom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.squareup.picasso.Picasso;
import com.tencent.mmkv.MMKV;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.activity.mine.minewallet.MineWalletActivity;
import com.ixvador.qijianghelp.bean.PropBean;
import com.ixvador.qijianghelp.bean.UserModelBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.event.EventMessage;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.base.VoiceRoomSeatEntity;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Views exist only after onCreate runs initView, so seatRecyclerViewAdapter and
 * giftRecyclerViewAdapter stay null until then, and any method touching them must run after the
 * popup is created.
 */
public class VoiceRoomGift extends BottomPopupView {
    private Context mContext;
    private TextView all__seat_tv;
    private TextView zuanshi_tv, chongzhi_tv;
    private RecyclerView seat_recyclerView, gift_recyclerView;
    private ImageView helpImg;
    private SeatRecyclerViewAdapter seatRecyclerViewAdapter;
    private GiftRecyclerViewAdapter giftRecyclerViewAdapter;
    private TextView audio_gift_tv, audio_gift_pack;
    /**
     * Flipped only by the select-all label and never recomputed from single-seat taps, so the next
     * select-all tap always flips from its own last value, whatever the seats show.
     */
    private boolean all_seat_isSelect = false;
    private Button send_btn;
    // seat
    private List<SeatEntity> mSeatList = new ArrayList<>();
    // 礼物
    ArrayList<PropBean> mGiftList = new ArrayList<>();
    /**
     * Cache of shop gifts, filled by getGiftList with addAll and copied back into mGiftList when
     * the gift tab is tapped.
     */
    ArrayList<PropBean> tmp = new ArrayList<>();
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;
    /**
     * Currently chosen gift, or null; the send handler reads its price, id, type and count, and
     * clearGiftSelection resets it on every tab switch and list reload.
     */
    PropBean last_giftEntity;
    private VoiceRoomGift.OnGiftClickListener onGiftClickListener;
    private VoiceRoomGift.OnGiftHelpClickListener onGiftHelpClickListener;
    private VoiceRoomGift.OnMangheListener onMangheListener;
    /**
     * false means shop items bought with the balance; true means owned items sent from stock. Only
     * the two tab listeners change it.
     */
    private boolean isPack = false;
    /**
     * Passed as a string only to SendGift in pack mode; shop purchases through BuyGift do not send
     * it.
     */
    private int mRoomId;
    // 选中的礼物的下标
    int last_index = 0;

    /**
     * The context is kept for creating adapters, launching the wallet screen and sizing gift
     * cells; the views are not bound yet.
     */
    public VoiceRoomGift(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setmRoomId(int mRoomId) {
        this.mRoomId = mRoomId;
    }

    // 设置麦位数据
    public void setData(List<VoiceRoomGift.SeatEntity> mVoiceRoomSeatEntityList) {
        // Copies into the existing list instead of replacing the reference, because
        // SeatRecyclerViewAdapter holds this same list object; before onCreate the adapter is null
        // and the rows appear when it is built.
        this.mSeatList.clear();
        this.mSeatList.addAll(mVoiceRoomSeatEntityList);
        if (seatRecyclerViewAdapter != null) {
            seatRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.audio_gift;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // initView calls findViewById on the inflated layout, so it must follow super.onCreate.
        initView();
    }

    /**
     * 礼物列表
     */
    public void getGiftList() {
        // On success the shop list is always appended to tmp, but it replaces the shown grid only
        // while the shop tab is active, so a late response cannot overwrite owned items the user
        // switched to; a non-200 code shows the server message instead.
        HttpUtil.GiftList(new JsonCallback<XHResponseBean<List<PropBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<PropBean>> response) {
                if (response.code == 200) {
                    if (!isPack) {
                        // Clearing the selection before emptying the list unflags the old bean, so
                        // last_giftEntity and last_index never point into the replaced contents.
                        clearGiftSelection();
                        mGiftList.clear();
                        mGiftList.addAll(response.data);
                        giftRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    tmp.addAll(response.data);
                } else {
                    ToastUtils.showShort(response.message);
                }
            }
        });
    }

    /**
     * 我的礼物列表
     */
    public void getMineGiftList() {
        // Mirror of getGiftList for owned items, guarded by isPack; called when the pack tab is
        // tapped and again after a successful pack send, so the shown counts follow the stock.
        HttpUtil.MineGiftList(new JsonCallback<XHResponseBean<List<PropBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<PropBean>> response) {
                if (response.code == 200) {
                    if (isPack) {
                        clearGiftSelection();
                        mGiftList.clear();
                        mGiftList.addAll(response.data);
                        giftRecyclerViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showShort(response.message);
                }
            }
        });
    }

    /**
     * Unflags the chosen bean because shop beans in tmp are reused when switching back, and a
     * stale flag would show them highlighted; last_index returns to 0, so the next grid tap
     * refreshes row 0 as the previous row.
     */
    private void clearGiftSelection() {
        if (last_giftEntity != null) {
            last_giftEntity.mIsSelected = false;
        }
        last_giftEntity = null;
        last_index = 0;
    }

    private void initView() {
        getGiftList();
        all__seat_tv = findViewById(R.id.audio_gift_seat_all);
        seat_recyclerView = findViewById(R.id.audio_gift_seat_recyclerview);
        gift_recyclerView = findViewById(R.id.audio_gift_recyclerview);
        audio_gift_tv = findViewById(R.id.audio_gift_gift_btn);
        audio_gift_pack = findViewById(R.id.audio_gift_page_btn);
        send_btn = findViewById(R.id.audio_goft_send);
        zuanshi_tv = findViewById(R.id.zuanshi_tv);
        chongzhi_tv = findViewById(R.id.chongzhi_tv);
        chongzhi_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 2 marks the recharge label and code 1 the help icon; the help listener must
                // be registered through the OnGiftHelpClickListener overload of
                // setOnGiftClickListener before either is tapped.
                onGiftHelpClickListener.giftClick(2);
            }
        });
        helpImg = findViewById(R.id.audio_help);
        helpImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onGiftHelpClickListener.giftClick(1);
            }
        });

        // Balance comes from the cached user model; onShow and getUserInfo write it again later.
        zuanshi_tv.setText(App.getInstance().getUsermodel().getBalance() + "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        seat_recyclerView.setLayoutManager(layoutManager);
        // A tap toggles only that seat, so several seats can be selected and each one becomes a
        // receiver when sending.
        seatRecyclerViewAdapter = new VoiceRoomGift.SeatRecyclerViewAdapter(mContext, mSeatList, new VoiceRoomGift.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SeatEntity seatEntity = mSeatList.get(position);
                seatEntity.mIsSelected = !seatEntity.mIsSelected;
                seatRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        seat_recyclerView.setAdapter(seatRecyclerViewAdapter);

        // 设置全选
        all__seat_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forces every seat to the new flag, overwriting single choices; e.g. with seats 1
                // and 3 picked and the flag false, one tap selects all seats, and the next tap
                // clears them all.
                all_seat_isSelect = !all_seat_isSelect;
                for (int i = 0; i < mSeatList.size(); i++) {
                    SeatEntity seatEntity = mSeatList.get(i);
                    seatEntity.mIsSelected = all_seat_isSelect;
                }
                all__seat_tv.setBackground(getResources().getDrawable(all_seat_isSelect ? R.drawable.audio_room_seat_tv_ed : R.drawable.audio_room_seat_tv));
                seatRecyclerViewAdapter.notifyDataSetChanged();
            }
        });

        // gift
        GridLayoutManager giftLayout = new GridLayoutManager(mContext, 4);
        // Four columns; the gift ViewHolder sizes each cell to a quarter of the window width to
        // match.
        gift_recyclerView.setLayoutManager(giftLayout);
        // Keeps at most one gift selected: the previous bean is unflagged and the tapped one
        // toggled. Tapping the already chosen gift first sets it false, then toggles it back to
        // true, so it stays selected.
        giftRecyclerViewAdapter = new GiftRecyclerViewAdapter(mContext, mGiftList, new VoiceRoomGift.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (last_giftEntity != null) {
                    last_giftEntity.mIsSelected = false;
                }
                final PropBean giftEntity = mGiftList.get(position);
                giftEntity.mIsSelected = !giftEntity.mIsSelected;
                // last_index still holds the previous position here, so this redraws the old cell
                // without its highlight before the index moves.
                giftRecyclerViewAdapter.notifyItemChanged(last_index);//刷新点击前选中图标
                giftRecyclerViewAdapter.notifyItemChanged(position);//刷新点击后选中图标
                last_giftEntity = giftEntity;
                last_index = position;
            }
        });
        gift_recyclerView.setAdapter(giftRecyclerViewAdapter);
        send_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shop mode: the gift is checked first, then receivers, then the balance, then the
                // blind-box rule.
                if (!isPack) {
                    // gift
                    if (last_giftEntity != null) {
                        // Receivers are collected in seat order; one selected seat whose userId
                        // matches the current user aborts the whole send.
                        final List<SeatEntity> list = new ArrayList<>();
                        String receiverIds = new String();
                        for (int i = 0; i < mSeatList.size(); i++) {
                            final SeatEntity seatEntity = mSeatList.get(i);
                            if (seatEntity.mIsSelected) {
                                if (seatEntity.userId.equals(App.getInstance().getUsermodel().getId())) {
                                    ToastUtils.showShort("自己不能给自己赠送礼物");
                                    return;
                                }
                                list.add(seatEntity);
                                // The joined ids get a leading comma, e.g. ids 7 and 9 give
                                // ",7,9", and the substring(1) below turns that into "7,9".
                                receiverIds = receiverIds + "," + seatEntity.userId;
                            }
                        }
                        // Reached when no seat is selected, including when mSeatList is empty.
                        if (list.size() < 1) {
                            ToastUtils.showShort("请选择赠送人");
                            return;
                        }
                        String userIdJiequ = receiverIds.substring(1, receiverIds.length());
                        // Total cost is receivers times unit price, and the balance must be
                        // strictly above it; e.g. 3 receivers of a price-10 gift need more than
                        // 30, so a balance of exactly 30 opens the recharge dialog.
                        if (App.getInstance().getUsermodel().getBalance() > (list.size() * last_giftEntity.getPrice())) {
                            // Type 2 gifts may go to just one receiver; this is checked after the
                            // balance, so a short balance shows the recharge dialog before this
                            // toast.
                            if (last_giftEntity.getType() == 2) {
                                if (list.size() != 1) {
                                    ToastUtils.showShort("盲盒礼物1次只允许选择1位用户赠送");
                                    return;
                                }
                            }
                            // Sends the count, shop gift id, total price and joined receiver ids;
                            // no room id goes with a purchase.
                            HttpUtil.BuyGift(list.size(), last_giftEntity.getId(), (last_giftEntity.getPrice() * list.size()), userIdJiequ, new JsonCallback<XHResponseBean<List<PropBean>>>() {
                                @Override
                                protected void onResult(XHResponseBean<List<PropBean>> response) {
                                    if (response.code == 200) {
                                        ToastUtils.showShort("赠送成功");
                                        // Type 2 hands the server's returned list and the single
                                        // receiver's name to onMangheListener; other types report
                                        // the receiver seats and gift to onGiftClickListener. A
                                        // MalformedURLException from either is only printed.
                                        if (last_giftEntity.getType() == 2) {
                                            try {
                                                SeatEntity seatEntity = list.get(0);
                                                onMangheListener.giftClick2(response.data, seatEntity.seat_username);
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                onGiftClickListener.giftClick(list, last_giftEntity);
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Reloads the user so the shown balance reflects the
                                        // purchase.
                                        getUserInfo();
                                    } else {
                                        ToastUtils.showShort(response.message);
                                    }

                                }
                            });
                        } else {
                            // Confirming closes the dialog and opens MineWalletActivity to top up.
                            DialogManager.getUniversalDialogBuilder(mContext)
                                    .setContentTxt("余额不足，请充值！")
                                    .setRightBtnTxt("确定")
                                    .setRightListener(new OnDialogClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog, Context context, View view) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(mContext, MineWalletActivity.class);
                                            mContext.startActivity(intent);
                                        }
                                    })
                                    .build()
                                    .show();
                        }
                    } else {
                        ToastUtils.showShort("请选择礼物");
                    }
                } else {
                    // Pack mode validates in another order: receivers and the self check, then the
                    // gift, then stock.
                    final List<SeatEntity> list = new ArrayList<>();
                    String receiverIds = new String();
                    for (int i = 0; i < mSeatList.size(); i++) {
                        final SeatEntity seatEntity = mSeatList.get(i);
                        if (seatEntity.mIsSelected) {
                            if (seatEntity.userId.equals(App.getInstance().getUsermodel().getId())) {
                                ToastUtils.showShort("自己不能给自己赠送礼物");
                                return;
                            }
                            list.add(seatEntity);
                            receiverIds = receiverIds + "," + seatEntity.userId;
                        }
                    }
                    if (list.size() < 1) {
                        ToastUtils.showShort("请选择赠送人");
                        return;
                    }
                    if (last_giftEntity == null) {
                        ToastUtils.showShort("请选择礼物");
                        return;
                    }
                    // Each receiver uses one owned item; e.g. 3 selected seats with a count of 2
                    // are rejected before any request.
                    if (list.size() > last_giftEntity.getGiftNum()) {
                        ToastUtils.showShort("礼物不足，请先购买");
                        return;
                    }
                    String userIdJiequ = receiverIds.substring(1, receiverIds.length());
                    // Uses getGiftId of the owned item rather than getId, and sends the room id as
                    // a string; the balance is not touched in this mode.
                    HttpUtil.SendGift(list.size(), last_giftEntity.getGiftId(), userIdJiequ, String.valueOf(mRoomId), new JsonCallback<XHResponseBean<List<PropBean>>>() {
                        @Override
                        protected void onResult(XHResponseBean<List<PropBean>> response) {
                            if (response.code == 200) {
                                ToastUtils.showShort("赠送成功");
                                try {
                                    onGiftClickListener.giftClick(list, last_giftEntity);
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                }
                                // Reloading owned items also clears the selection, since isPack is
                                // still true if the user stayed on this tab.
                                getMineGiftList();
                            } else {
                                ToastUtils.showShort(response.message);
                            }
                        }
                    });
                }
            }
        });

        // Restores the cached shop items from tmp with no network call, clearing the selection
        // first so an owned item cannot stay chosen.
        audio_gift_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isPack = false;
                send_btn.setText("赠送");
                audio_gift_tv.setTextColor(getResources().getColor(R.color.trtcvoiceroom_color_seat_selected));
                audio_gift_pack.setTextColor(getResources().getColor(R.color.white));
                clearGiftSelection();
                mGiftList.clear();
                mGiftList.addAll(tmp);
                giftRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        // The selection is cleared at once, so last_giftEntity is null until the user taps a gift
        // again.
        audio_gift_pack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isPack = true;
                send_btn.setText("赠送");
                audio_gift_tv.setTextColor(getResources().getColor(R.color.white));
                audio_gift_pack.setTextColor(getResources().getColor(R.color.trtcvoiceroom_color_seat_selected));
                clearGiftSelection();
                // The owned list arrives asynchronously and replaces mGiftList when the response
                // comes in, if the pack tab is still active.
                getMineGiftList();
            }
        });

    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at half the screen height.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.5f);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Reads the cached balance each time the popup opens, since it may have changed while
        // hidden.
        zuanshi_tv.setText(App.getInstance().getUsermodel().getBalance() + "");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    /**
     * Used only for type 2 gifts after a successful purchase.
     */
    public void setOnMangheListener(VoiceRoomGift.OnMangheListener onMangheListener) {
        this.onMangheListener = onMangheListener;
    }

    /**
     * Overload picked by parameter type: this one stores the help and recharge listener, not the
     * send listener.
     */
    public void setOnGiftClickListener(VoiceRoomGift.OnGiftHelpClickListener onGiftClickListener) {
        this.onGiftHelpClickListener = onGiftClickListener;
    }

    /**
     * Listener told after every successful non-type-2 purchase and every pack send.
     */
    public void setOnGiftClickListener(VoiceRoomGift.OnGiftClickListener onGiftClickListener) {
        this.onGiftClickListener = onGiftClickListener;
    }

    /**
     * Receives the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Gets 1 from the help icon and 2 from the recharge label.
     */
    public interface OnGiftHelpClickListener {
        void giftClick(int i);
    }

    /**
     * Gets the receiver seats and the gift just sent.
     */
    public interface OnGiftClickListener {
        void giftClick(List<VoiceRoomGift.SeatEntity> seat, PropBean giftEntity) throws MalformedURLException;
    }

    /**
     * Gets the list the purchase response returned and the receiver's display name.
     */
    public interface OnMangheListener {
        void giftClick2(List<PropBean> gift, String username) throws MalformedURLException;
    }

    /**
     * index is shown as the seat label, userId is compared with the current user and joined into
     * the request, and mIsSelected is written by the popup's click handlers.
     */
    public static class SeatEntity {
        public SeatEntity(String name, String url, String userId, int i) {
            this.seat_username = name;
            this.seat_userlogo = url;
            this.index = i;
            this.userId = userId;
        }

        public boolean mIsSelected = false;
        public String seat_username;
        public String seat_userlogo;
        public int index;
        public String userId;
    }

    /**
     * Inner class so it can read the popup's resources for border colors and backgrounds.
     */
    public class SeatRecyclerViewAdapter extends RecyclerView.Adapter<VoiceRoomGift.SeatRecyclerViewAdapter.ViewHolder> {
        private Context context;
        private List<VoiceRoomGift.SeatEntity> list;
        private VoiceRoomGift.OnItemClickListener onItemClickListener;

        // 适配器的构造函数，在这里传入要展示的数据
        public SeatRecyclerViewAdapter(Context context, List<VoiceRoomGift.SeatEntity> list, VoiceRoomGift.OnItemClickListener onItemClickListener) {
            this.context = context;
            this.list = list;
            this.onItemClickListener = onItemClickListener;
        }

        // 重写的第1个方法，这里我们在onCreateViewHolder中将自定义好的布局传入
        @Override
        public VoiceRoomGift.SeatRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 将自定义的布局文件转换为View对象后，将其传入ViewHolder的构造函数
            Context context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.audio_gift_seat_item, parent, false);
            VoiceRoomGift.SeatRecyclerViewAdapter.ViewHolder viewHolder = new VoiceRoomGift.SeatRecyclerViewAdapter.ViewHolder(view);
            return viewHolder;
        }

        // 重写的第2个方法，这里我们将传入的数据绑定到ViewHolder上
        @Override
        public void onBindViewHolder(VoiceRoomGift.SeatRecyclerViewAdapter.ViewHolder holder, int position) {
            VoiceRoomGift.SeatEntity item = list.get(position);
            // The position passed here is fixed at bind time, and the click handler reports it as
            // is.
            holder.bind(item, position, onItemClickListener);
        }

        // 第3个方法，需要获得RecyclerView中的元素个数
        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTitleTv;
            private CircleImageView mItemImg;

            public ViewHolder(View itemView) {
                super(itemView);
                initView(itemView);
            }

            public void bind(VoiceRoomGift.SeatEntity model, final int position, final VoiceRoomGift.OnItemClickListener listener) {
                // Shows the placeholder while loading or if the logo URL fails.
                Picasso.with(context)
                        .load(model.seat_userlogo)
                        .placeholder(R.mipmap.logo)
                        .into(mItemImg);
                // Shows the seat index, not the name, as the label under the avatar.
                mTitleTv.setText(String.valueOf(model.index));
                // Selected seats get a 6-pixel border in the selected color and a highlighted
                // label; both branches set every property, so a recycled view keeps no old state.
                if (model.mIsSelected) {
                    mItemImg.setBorderWidth(6);
                    mItemImg.setBorderColor(getResources().getColor(R.color.trtcvoiceroom_color_seat_selected));
                    mTitleTv.setBackground(getResources().getDrawable(R.drawable.audio_room_seat_item_selected));
                } else {
                    mItemImg.setBorderWidth(0);
                    mItemImg.setBorderColor(getResources().getColor(android.R.color.transparent));
                    mTitleTv.setBackground(getResources().getDrawable(R.drawable.audio_room_seat_item));
                }
                // The click handler is replaced on each bind so it reports the current row.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });
            }

            private void initView(View itemView) {
                mItemImg = itemView.findViewById(R.id.item_logo);
                mTitleTv = itemView.findViewById(R.id.item_title);
            }
        }
    }

    /**
     * Its list is the popup's mGiftList, so tab switches that refill that list show up after a
     * notify.
     */
    public class GiftRecyclerViewAdapter extends RecyclerView.Adapter<GiftRecyclerViewAdapter.ViewHolder> {
        private Context context;
        private List<PropBean> list;
        private VoiceRoomGift.OnItemClickListener onItemClickListener;

        // 适配器的构造函数，在这里传入要展示的数据
        public GiftRecyclerViewAdapter(Context context, List<PropBean> list, VoiceRoomGift.OnItemClickListener onItemClickListener) {
            this.context = context;
            this.list = list;
            this.onItemClickListener = onItemClickListener;
        }

        // 重写的第1个方法，这里我们在onCreateViewHolder中将自定义好的布局传入
        @Override
        public VoiceRoomGift.GiftRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 将自定义的布局文件转换为View对象后，将其传入ViewHolder的构造函数
            Context context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.audio_gift_item, parent, false);
            GiftRecyclerViewAdapter.ViewHolder viewHolder = new GiftRecyclerViewAdapter.ViewHolder(view);
            return viewHolder;
        }

        // 重写的第2个方法
        @Override
        public void onBindViewHolder(VoiceRoomGift.GiftRecyclerViewAdapter.ViewHolder holder, int position) {
            PropBean item = list.get(position);
            holder.bind(item, position, onItemClickListener);
        }

        // 第3个方法，需要获得RecyclerView中的元素个数
        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTitleTv;
            private TextView priceTv;
            private TextView textViewcount;
            private ImageView mItemImg;
            private LinearLayout linearLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                initView(itemView);
            }

            public void bind(PropBean model, final int position, final VoiceRoomGift.OnItemClickListener listener) {
                // Owned items use the gift-prefixed getters and show their count, e.g. "X3"; shop
                // items use name and price and hide the count with GONE so it takes no space.
                if (isPack) {
                    Glide.with(context).load(model.getPicUrl()).into(mItemImg);
                    mTitleTv.setText(model.getGiftName());
                    priceTv.setText(String.valueOf(model.getGiftPrice()));
                    textViewcount.setText("X" + model.getGiftNum());
                    textViewcount.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(context).load(model.getPicUrl()).into(mItemImg);
                    mTitleTv.setText(model.getName());
                    priceTv.setText(String.valueOf(model.getPrice()));
                    textViewcount.setText("");
                    textViewcount.setVisibility(View.GONE);
                }
                if (model.mIsSelected) {
                    // Setting null in the other branch clears a highlight left by a recycled view.
                    linearLayout.setBackground(getResources().getDrawable(R.drawable.audio_room_gift_selected));
                } else {
                    linearLayout.setBackground(null);
                }
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });
            }

            /**
             * Runs once per holder, so the cell size is fixed when the holder is created.
             */
            private void initView(View itemView) {
                mItemImg = itemView.findViewById(R.id.audio_gift_logo);
                mTitleTv = itemView.findViewById(R.id.audio_gift_name);
                priceTv = itemView.findViewById(R.id.audio_gift_price);
                linearLayout = itemView.findViewById(R.id.audio_gift_linearlayout);
                textViewcount = itemView.findViewById(R.id.textViewcount);
                ViewGroup.LayoutParams lp;
                // 获取子项布局
                lp = linearLayout.getLayoutParams();
                // 将子项宽高都设成窗口宽度的1/4（与spanCount一致）
                lp.width = XPopupUtils.getWindowWidth(mContext) / 4;
                // Height equals width, making each cell square.
                lp.height = lp.width;
                // 设置子项宽高到子项布局上
                linearLayout.setLayoutParams(lp);
            }
        }
    }

    /**
     * On success stores the user JSON in MMKV under "user", posts an EventMessage on the default
     * EventBus, then redraws the balance label from App's user model.
     */
    public void getUserInfo() {
        HttpUtil.GetUserInfo(new JsonCallback<XHResponseBean<UserModelBean>>() {
            @Override
            protected void onResult(XHResponseBean<UserModelBean> response) {
                if (response.code == 200) {
                    MMKV mmkv = MMKV.defaultMMKV();
                    mmkv.encode("user", GsonUtils.toJson(response.data));
                    EventBus.getDefault().post(new EventMessage());
                    // new Handler() binds to the looper of the thread running this callback, and
                    // the Runnable posted from the new thread runs back on that looper.
                    final Handler handler = new Handler();
                    // 开启子线程，再通过handler回到主线程刷新
                    new Thread() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() { // 刷新操作，将要显示的余额数改为最新的
                                @Override
                                public void run() {
                                    zuanshi_tv.setText(App.getInstance().getUsermodel().getBalance() + "");
                                }
                            });
                        }
                    }.start();
                } else {
                    ToastUtils.showShort(response.message);
                }
            }
        });


    }

}
