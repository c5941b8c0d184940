/*
 * Searches voice rooms by the id typed into a SearchView and lists matches in a vlayout
 * RecyclerView. Submitting a query clears focus and calls getRoomList2 with a "roomId" parameter.
 * Each LiveRoomBean in the response becomes a VoiceRoomListFragment.RoomEntity in mRoomEntityList,
 * which is passed to forumAdapter before the DelegateAdapter is notified. Tapping a row calls
 * enterRoom, either at once or after an input dialog whose text must equal the room's password,
 * sending the mSelfUserId read in initRecyclerview.
 */
package com.ixvador.qijianghelp.activity;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.adapter.base.SimpleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.LiveRoomBean;
import com.ixvador.qijianghelp.bean.MineWalletGiftRecordBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.bean.XHResponseBean3;
import com.ixvador.qijianghelp.trtcvoiceroom.ProfileManager;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.list.VoiceRoomListFragment;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnInputDialogClickListener;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间搜索
 */
public class SearchActivity2 extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchview)
    SearchView searchView;
    /**
     * Rebuilt on every response: it is cleared first, then refilled, and passed to
     * forumAdapter.refresh each time.
     */
    private List<VoiceRoomListFragment.RoomEntity> mRoomEntityList = new ArrayList<>();
    private String mSelfUserId;
    private SimpleDelegateAdapter<MineWalletGiftRecordBean> simpleDelegateAdapter;
    private SimpleDelegateAdapter<VoiceRoomListFragment.RoomEntity> forumAdapter;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search2;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("搜索");
        toolbar.setLeftClick();
        // initRecyclerview must run before any search, since getRoomList2 uses the forumAdapter
        // and delegateAdapter it creates, and enterRoom uses the mSelfUserId it reads.
        initRecyclerview();

        searchView.setQueryHint("请输入主播ID搜索");
        searchView.setSubmitButtonEnabled(true);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query text is sent unchanged as the room id parameter.
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("roomId",query);
                searchView.clearFocus();
                getRoomList2(map);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    protected void initListener() {

    }

    private void initRecyclerview() {
        // Read once here; enterRoom sends it for every room joined from this screen.
        mSelfUserId = ProfileManager.getInstance().getUserModel().userId;

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 recycled holders of view type 0 in this pool.
        viewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(viewPool);

        LinearLayoutHelper forumLayoutHelper = new LinearLayoutHelper();
        // Converts 10dp to pixels for the current display density, so the list's top margin is
        // 10dp on every device; at density 3.0 this is 30px.
        forumLayoutHelper.setMarginTop((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        forumAdapter = new SimpleDelegateAdapter<VoiceRoomListFragment.RoomEntity>(R.layout.search_item, forumLayoutHelper) {

            @Override
            protected void bindData(RecyclerViewHolder holder, int position, VoiceRoomListFragment.RoomEntity item) {
                // Each row shows the cover, room name and anchor name, and the whole row container
                // is the click target.
                holder.image(R.id.mIvHeader, Uri.parse(item.coverUrl));
                holder.text(R.id.room_name, item.roomName);
                holder.text(R.id.user_name1, item.anchorName);
                holder.click(R.id.search_room_item_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty password enters the room at once; any other value first
                        // asks for it.
                        if (TextUtils.isEmpty(item.password)) {
                            enterRoom(item);
                        } else { //有密码需要输入密码
                            DialogManager.getInputDialogBuilder(SearchActivity2.this)
                                    .setTitle("密码房间")
                                    .setHintTxt("输入密码")
                                    .setIsInputNumber(false)//不限制输入类型，可以为数字与字母
                                    .setLeftListener(new OnInputDialogClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog, Context context, View view, String inputStr) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setRightBtnTxt("确定")
                                    .setRightListener(new OnInputDialogClickListener() {
                                        @Override
                                        public void onClick(Dialog dialog, Context context, View view, String inputStr) {
                                            dialog.dismiss();
                                            // The dialog is dismissed first in every case. Only an
                                            // exact, case-sensitive match enters the room; any
                                            // other input shows 密码错误, and the user must tap the
                                            // row again to retry.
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
                    }
                });
            }
        };
        // forumAdapter is the only sub-adapter, and the DelegateAdapter shares the
        // VirtualLayoutManager so the LinearLayoutHelper margin applies to the rows.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.addAdapter(forumAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }


    /**
     * Joins as audience, passing the room id through Integer.valueOf, mSelfUserId, the app user's
     * name, the value 2 and the room name.
     */
    private void enterRoom(VoiceRoomListFragment.RoomEntity info) {
        VoiceRoomAudienceActivity.enterRoom(this,
                Integer.valueOf(info.roomId),
                mSelfUserId,
                App.getInstance().getUsermodel().getName(),
                2,
                info.roomName);
    }

    /**
     * 按参数搜索直播房间列表
     */
    public void getRoomList2(ArrayMap<String,String> params) {
        // Any code other than 200 shows the server message and empties the list, so earlier
        // results do not stay on screen after a failed search.
        HttpUtil.getRoomList2(params, new JsonCallback<XHResponseBean<XHResponseBean3<List<LiveRoomBean>>>>() {
            @Override
            protected void onResult(XHResponseBean<XHResponseBean3<List<LiveRoomBean>>> result) {
                // On 200 the list is rebuilt from result.data.data. Two rooms returned give two
                // rows; zero rooms give an empty list plus a 未搜索到! toast.
                if (result.code == 200) {
                    mRoomEntityList.clear();
                    List<LiveRoomBean> mHomeChildRoomData = result.data.data;
                    for (LiveRoomBean roomInfo : mHomeChildRoomData) {
                        VoiceRoomListFragment.RoomEntity room = new VoiceRoomListFragment.RoomEntity();
                        // The user id is converted with String.valueOf to fill anchorId.
                        room.anchorId = String.valueOf(roomInfo.getUserId());
                        room.anchorName = roomInfo.getUserName();
                        room.coverUrl = roomInfo.getUserAvatar();
                        room.roomId = roomInfo.getRoomId();
                        room.roomName = roomInfo.getRoomName();
                        room.audiencesNum = 2;
                        room.password = roomInfo.getPassword();
                        mRoomEntityList.add(room);
                    }
                    if(result.data.data.size()==0){
                        ToastUtils.showShort("未搜索到!");
                    }
                    // The adapter gets the rebuilt list first, then the DelegateAdapter is
                    // notified so the combined view redraws.
                    forumAdapter.refresh(mRoomEntityList);
                    delegateAdapter.notifyDataSetChanged();
                } else {
                   ToastUtils.showShort(result.message);
                    mRoomEntityList.clear();
                    forumAdapter.refresh(mRoomEntityList);
                    delegateAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
