/*
 * Shows one room type as a two-column vlayout grid backed by mRoomEntityList. getRoomList2 sends
 * roomListParams to HttpUtil.getRoomList2, rebuilds the list from the LiveRoomBean answer and
 * refreshes the adapter. It runs on every onResume and on pull-to-refresh. A tap opens
 * VoiceRoomAudienceActivity at once for a room without a password; otherwise it opens only after
 * the typed text matches. A subclass can override roomListParams to send other filters.
 */
package com.ixvador.qijianghelp.trtcvoiceroom.ui.list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.adapter.base.SimpleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.bean.LiveRoomBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.bean.XHResponseBean3;
import com.ixvador.qijianghelp.trtcvoiceroom.ProfileManager;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnInputDialogClickListener;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一类型的语聊房列表（两列），点房间进入；有密码的房间先输入密码
 */
public class VoiceRoomListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private DelegateAdapter delegateAdapter;
    private SimpleDelegateAdapter<RoomEntity> simpleDelegateAdapter;
    /**
     * One list shared with the adapter and rebuilt in place, so a load finished before initView is
     * still shown.
     */
    private final List<RoomEntity> mRoomEntityList = new ArrayList<>();
    /**
     * The server-side room type (RoomTypeBean.id - 1); "0" is the recommend tab (every room).
     */
    private String mString = "0";

    /**
     * Takes effect on the next getRoomList2 call; it does not reload by itself.
     */
    public void setmString(String mString) {
        this.mString = mString;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtcvoiceroom_fragment_room_list;
    }

    @Override
    protected void initView(View mView) {
        recyclerView = mView.findViewById(R.id.room_list_rv);
        smartRefreshLayout = mView.findViewById(R.id.room_list_refresh);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(virtualLayoutManager);
        // 10dp in pixels; at density 3 it is 30 px.
        int dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        GridLayoutHelper gridHelper = new GridLayoutHelper(2, 2);
        // Keeps a single room in the last row one column wide instead of letting it stretch across
        // both.
        gridHelper.setAutoExpand(false);
        gridHelper.setPadding(dp10, dp10, dp10, dp10);
        gridHelper.setBgColor(Color.parseColor("#F9F9F9"));
        gridHelper.setVGap(dp10);
        gridHelper.setHGap(dp10);
        simpleDelegateAdapter = new SimpleDelegateAdapter<RoomEntity>(R.layout.layout_live_item, gridHelper) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, RoomEntity item) {
                // The anchor's avatar serves as both the large cover and the small logo.
                holder.image(R.id.img_anchor_cover, Uri.parse(item.coverUrl));
                holder.image(R.id.tv_anchor_logo, Uri.parse(item.coverUrl));
                // The lock shows for any room with a non-empty password.
                holder.visible(R.id.tv_actor_lock, TextUtils.isEmpty(item.password) ? View.GONE : View.VISIBLE);
                holder.text(R.id.tv_anchor_name, item.anchorName);
                holder.text(R.id.tv_room_name, item.roomName);
                holder.click(R.id.item_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRoomClick(item);
                    }
                });
            }
        };
        // Hands over the list, which may already hold rooms loaded before the views existed.
        simpleDelegateAdapter.refresh(mRoomEntityList);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.addAdapter(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initListener() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> getRoomList2());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the page comes back, so rooms closed or opened elsewhere show up.
        getRoomList2();
    }

    private void onRoomClick(RoomEntity item) {
        // Both a null and an empty password enter directly.
        if (TextUtils.isEmpty(item.password)) {
            enterRoom(item);
            return;
        }
        DialogManager.getInputDialogBuilder(getContext())
                .setTitle("密码房间")
                .setHintTxt("输入密码")
                .setIsInputNumber(false)
                .setLeftListener(new OnInputDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, Context context, View view, String inputStr) {
                        // The left button only closes the dialog.
                        dialog.dismiss();
                    }
                })
                .setRightBtnTxt("确定")
                .setRightListener(new OnInputDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, Context context, View view, String inputStr) {
                        dialog.dismiss();
                        // The typed text must match exactly. On a mismatch the dialog is already
                        // closed, so the user has to tap the room again.
                        if (inputStr.equals(item.password)) {
                            enterRoom(item);
                        } else {
                            ToastUtils.showShort("密码错误");
                        }
                    }
                })
                .build()
                .show();
    }

    private void enterRoom(RoomEntity info) {
        // roomId has to be numeric text, or Integer.valueOf throws. The 2 is the audio quality,
        // the same as the room page's default.
        VoiceRoomAudienceActivity.enterRoom(getContext(), Integer.valueOf(info.roomId),
                ProfileManager.getInstance().getUserModel().userId,
                App.getInstance().getUsermodel().getName(), 2, info.roomName);
    }

    /**
     * What the room list request sends; by default the room type.
     */
    protected ArrayMap<String, String> roomListParams() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The room type from setmString, "0" unless it was set.
        params.put("type", mString);
        return params;
    }

    /**
     * Reloads the rooms. May be called before the page's views exist (tab changes); the list is
     * kept and shown when they are made.
     */
    public void getRoomList2() {
        HttpUtil.getRoomList2(roomListParams(), new JsonCallback<XHResponseBean<XHResponseBean3<List<LiveRoomBean>>>>() {
            @Override
            protected void onResult(XHResponseBean<XHResponseBean3<List<LiveRoomBean>>> result) {
                if (result.code == 200) {
                    // The list is cleared only on success, so a failed reload keeps the rooms
                    // already shown.
                    mRoomEntityList.clear();
                    for (LiveRoomBean roomInfo : result.data.data) {
                        RoomEntity entity = new RoomEntity();
                        entity.anchorId = String.valueOf(roomInfo.getUserId());
                        entity.anchorName = roomInfo.getUserName();
                        entity.coverUrl = roomInfo.getUserAvatar();
                        entity.roomId = roomInfo.getRoomId();
                        entity.roomName = roomInfo.getRoomName();
                        entity.audiencesNum = 2;
                        entity.password = roomInfo.getPassword();
                        mRoomEntityList.add(entity);
                    }
                } else {
                    ToastUtils.showShort(result.message);
                }
                // Before initView the adapter is null and the list just waits; once the views
                // exist, finishRefresh ends the pull animation whether the request succeeded or
                // failed.
                if (simpleDelegateAdapter != null) {
                    simpleDelegateAdapter.refresh(mRoomEntityList);
                    delegateAdapter.notifyDataSetChanged();
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * One room of a room list.
     */
    public static class RoomEntity {
        /**
         * The owner's numeric id, stored as text.
         */
        public String anchorId;
        public String anchorName;
        /**
         * The anchor's avatar, shown as the room cover.
         */
        public String coverUrl;
        /**
         * Numeric text.
         */
        public String roomId;
        public String roomName;
        public int audiencesNum;
        /**
         * "" for an open room.
         */
        public String password;
    }
}
