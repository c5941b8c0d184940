/*
 * Lists followed live voice rooms in a two-column virtual-layout grid and lets the user join one
 * as audience. initRecyclerview builds the grid and its single delegate adapter. getRoomList2
 * fetches the rooms, turns each one into a RoomEntity and gives the list to that adapter, so
 * initRecyclerview must have run before getRoomList2. Tapping a room enters it at once; a room
 * with a password is entered only after the typed text matches that password. The user id read in
 * initView is passed, with the current user's name, when entering a room.
 */
package com.ixvador.qijianghelp.fragment.live;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.ixvador.qijianghelp.trtcvoiceroom.ui.list.VoiceRoomListFragment;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnInputDialogClickListener;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AttentionFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private DelegateAdapter delegateAdapter;
    /**
     * Adapters given to the DelegateAdapter, in display order. It holds only the room adapter.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private SimpleDelegateAdapter<VoiceRoomListFragment.RoomEntity> simpleDelegateAdapter;
    /**
     * Rows from the last response, rebuilt from scratch on every successful reply.
     */
    private List<VoiceRoomListFragment.RoomEntity> mRoomEntityList = new ArrayList<>();
    private String mSelfUserId;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    protected void initView(View mView) {
        mSelfUserId = ProfileManager.getInstance().getUserModel().userId;
    }

    private void initRecyclerview() {

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 spare views of view type 0 for reuse, instead of the pool's default of 5.
        recycledViewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(recycledViewPool);

        // Lays out the rooms two per row.
        GridLayoutHelper louziHelper = new GridLayoutHelper(2, 2);
        // A half-filled last row keeps its normal item width instead of stretching its items.
        louziHelper.setAutoExpand(false);

        simpleDelegateAdapter = new SimpleDelegateAdapter<VoiceRoomListFragment.RoomEntity>(R.layout.layout_live_item, louziHelper) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, VoiceRoomListFragment.RoomEntity item) {
                // The same cover URL feeds both the cover image and the logo.
                holder.image(R.id.img_anchor_cover, Uri.parse(item.coverUrl));
                holder.image(R.id.tv_anchor_logo, Uri.parse(item.coverUrl));
                // A non-empty password shows the lock icon. An empty or null password hides it.
                Boolean s = TextUtils.isEmpty(item.password);
                if (!s) {
                    holder.visible(R.id.tv_actor_lock, View.VISIBLE);
                } else {
                    holder.visible(R.id.tv_actor_lock, View.GONE);
                }
                holder.text(R.id.tv_anchor_name, item.anchorName);
                holder.text(R.id.tv_room_name, item.roomName);
                holder.click(R.id.item_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rooms without a password open directly. All others first ask for the
                        // password in an input dialog.
                        if (TextUtils.isEmpty(item.password)) {
                            enterRoom(item);
                        } else {
                            DialogManager.getInputDialogBuilder(getContext())
                                    .setTitle("密码房间").setHintTxt("输入密码")
                                    .setIsInputNumber(false)
                                    .setLeftListener(new OnInputDialogClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog, Context context, View view, String inputStr) {
                                            // The left button only closes the dialog.
                                            dialog.dismiss();
                                        }
                                    })
                                    .setRightBtnTxt("确定").setRightListener(new OnInputDialogClickListener() {
                                @Override
                                public void onClick(Dialog dialog, Context context, View view, String inputStr) {

                                    // The dialog is dismissed before the check, so after a wrong
                                    // password the user must tap the room again to retry.
                                    dialog.dismiss();
                                    // Requires an exact, case-sensitive match. Any mismatch shows
                                    // a toast and does not enter the room.
                                    if (inputStr.equals(item.password)) {
                                        enterRoom(item);
                                    } else {
                                        ToastUtils.showShort("密码错误");
                                    }

                                }
                            }).build().show();
                        }


                    }
                });
            }
        };
        // Ties the delegate adapter to the layout manager created above, so the layout helpers can
        // place its items.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        adapters.add(simpleDelegateAdapter);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    private void enterRoom(VoiceRoomListFragment.RoomEntity info) {
        // Joins as audience with the room id converted to an Integer, this user's id and name, and
        // the room name.
        VoiceRoomAudienceActivity.enterRoom(getContext(), Integer.valueOf(info.roomId), mSelfUserId, App.getInstance().getUsermodel().getName(), 2, info.roomName);
    }

    @Override
    protected void initListener() {

    }

    public void getRoomList2() {
        HttpUtil.getAttentionRooms(new JsonCallback<XHResponseBean<XHResponseBean3<List<LiveRoomBean>>>>() {

            @Override
            protected void onResult(XHResponseBean<XHResponseBean3<List<LiveRoomBean>>> result) {
                // Code 200 is treated as success. The rooms sit one level deeper, in
                // result.data.data.
                if (result.code == 200) {
                    mRoomEntityList.clear();
                    for (LiveRoomBean roomInfo : result.data.data
                    ) {
                        VoiceRoomListFragment.RoomEntity entity = new VoiceRoomListFragment.RoomEntity();
                        entity.anchorId = String.valueOf(roomInfo.getUserId());
                        entity.anchorName = roomInfo.getUserName();
                        entity.coverUrl = roomInfo.getUserAvatar();
                        entity.roomId = roomInfo.getRoomId();
                        entity.roomName = roomInfo.getRoomName();
                        // The audience count is fixed at 2 instead of being read from the room
                        // record.
                        entity.audiencesNum = 2;
                        entity.password = roomInfo.getPassword();
                        mRoomEntityList.add(entity);
                    }
                    ((SimpleDelegateAdapter) simpleDelegateAdapter).refresh(mRoomEntityList);
                    delegateAdapter.notifyDataSetChanged();

                } else {
                    // Any other code shows the server message and empties the local list. The
                    // adapter is not notified in this branch.
                    ToastUtils.showShort(result.message);
                    mRoomEntityList.clear();
                }
            }
        });

    }


    private int convertDpToPixel(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Multiplies by the screen density and truncates the result: 10 dp at density 2.75 gives
        // 27 px.
        int px = (int) (dp * (displayMetrics.density));
        return px;
    }


}
