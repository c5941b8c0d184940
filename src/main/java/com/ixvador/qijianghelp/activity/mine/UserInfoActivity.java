/*
 * Shows another user's profile as one RecyclerView built from five stacked delegate adapters: a
 * header with avatar, name and an optional enter-room button, a blank section bar, a row of two
 * level icons, a section bar titled "礼物墙" (gift wall), and a four-column gift grid. The viewed
 * user id comes from the launching Intent's "userid" extra. The "isLive" extra decides whether
 * going back reopens VoiceRoomAudienceActivity or just finishes. Pull-to-refresh, started once
 * automatically in initListener, waits one second and then fires two independent requests:
 * getUserInfo fills userModelBean and initData fills giftAdapter, and each success redraws the
 * whole DelegateAdapter.
 */
package com.ixvador.qijianghelp.activity.mine;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.KeyEvent;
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
import com.ixvador.qijianghelp.adapter.base.SingleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.AttentionBean;
import com.ixvador.qijianghelp.bean.ProductBean;
import com.ixvador.qijianghelp.bean.UserGiftBean;
import com.ixvador.qijianghelp.bean.UserModelBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.trtcvoiceroom.ProfileManager;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private DelegateAdapter delegateAdapter;
    /**
     * Profile of the viewed user; it stays null until getUserInfo succeeds, and each bind that
     * reads it checks for null first, so the header and level cells show nothing before then.
     */
    private UserModelBean userModelBean;
    /**
     * Kept as a field because initData refreshes it long after initViews has built the adapter
     * chain.
     */
    private SimpleDelegateAdapter<UserGiftBean> giftAdapter;
    /**
     * Chooses the back behaviour in both the top-bar click and onKeyDown.
     */
    private  boolean islive=false;
    private AttentionBean attentionBean;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        // The launching Intent has to carry an extras bundle, which getUserInfo and initData also
        // read; a missing "isLive" key defaults to false, giving the plain back arrow.
        islive=getIntent().getExtras().getBoolean("isLive",false);


        toolbar.setTitle("我的信息");
        if(islive){
            toolbar.setLeftClick2();
            toolbar.setOnLeftTextClickListener(new TopBar.onLeftTextClickListener() {
                @Override
                public void onLeftTextClickListener(View v) {
                    finshActivity();
                }
            });
        }else{
            toolbar.setLeftClick();
        }

        initViews();
    }

    /**
     * 初始化Views
     */
    private void initViews() {

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps recycled holders of view type 0 at 50; other view types keep the pool's default
        // cap.
        viewPool.setMaxRecycledViews(0, 50);

        //用户信息头部
        SingleDelegateAdapter goodShopAdapter = new SingleDelegateAdapter(R.layout.layout_mine_info_header) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                if (userModelBean!=null) {
                    holder.image(R.id.userAvatarImage, Uri.parse(userModelBean.getAvatar()));
                    holder.text(R.id.userNameT, userModelBean.getName());
                    // An empty look-room id hides the enter button; any non-empty id shows it and
                    // wires a click that joins that room.
                    if (userModelBean.getLookRoomId().length() == 0) {
                        holder.visible(R.id.enter, View.GONE);
                    } else {
                        holder.visible(R.id.enter, View.VISIBLE);
                        holder.click(R.id.enter, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The server enter request and the local room launch below run
                                // independently: the audience screen opens without waiting for
                                // this callback, which only toasts the message when code is not
                                // 200.
                                HttpUtil.enterRoom(userModelBean.getLookRoomId(), new JsonCallback<XHResponseBean<String>>() {
                                    @Override
                                    protected void onResult(XHResponseBean result) {
                                        if (result.code != 200) {
                                            ToastUtils.showShort(result.message);
                                        }
                                    }
                                });

                                // Integer.valueOf needs the look-room id to be a decimal number,
                                // otherwise it throws NumberFormatException before the room opens.
                                VoiceRoomAudienceActivity.enterRoom(UserInfoActivity.this, Integer.valueOf(userModelBean.getLookRoomId()), ProfileManager.getInstance().getUserModel().userId,
                                        App.getInstance().getUsermodel().getName(), 2,userModelBean.getLookRoomName());
                            }
                        });
                    }

                }
            }
        };

        // Section bar with no bound data; it shows the layout's default content.
        SingleDelegateAdapter goodShopAdapter1 = new SingleDelegateAdapter(R.layout.layout_user_info_header1) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {

            }
        };

        // Eight-column grid for the two level items; with auto-expand off, the two cells are not
        // stretched across the row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(8, 8);
        gridLayoutHelper.setPadding(0, 0, 0, 0);
        gridLayoutHelper.setAutoExpand(false);
        // Converts 5 dp to pixels for the current screen density; at density 3.0, for example, the
        // gap is 15 px.
        gridLayoutHelper.setVGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, this.getResources().getDisplayMetrics()));
        gridLayoutHelper.setHGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, this.getResources().getDisplayMetrics()));
        gridLayoutHelper.setMarginRight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.getResources().getDisplayMetrics()));
        gridLayoutHelper.setMarginLeft((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.getResources().getDisplayMetrics()));
        // Its two items come from getHotFoodsList with ids 0 and 1, which bindData maps to the two
        // level icons.
        SimpleDelegateAdapter<ProductBean> productAdapter = new SimpleDelegateAdapter<ProductBean>(R.layout.layout_user_info_item, gridLayoutHelper, getHotFoodsList()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, final int position, final ProductBean item) {

                if (userModelBean!=null) {
                    // Item id 0 shows the recharge level icon and id 1 the receive level icon. A
                    // level of "0" leaves the icon unset. Both the level and the icon are read
                    // from userModelBean.
                    if (item.getId() == 0) {
                        if(!userModelBean.getTopupLevel().getLevel().equals("0")) {
                            holder.image(R.id.icon_imageview,Uri.parse(userModelBean.getTopupLevel().getIconUrl()));
                        }
                    } else if (item.getId() == 1) {
                        if(!userModelBean.getReciveLevel().getLevel().equals("0")) {
                            holder.image(R.id.icon_imageview,Uri.parse( userModelBean.getReciveLevel().getIconUrl()));
                        }
                    }
                }
            }
        };


        // Reuses the section-bar layout and sets its text view to the gift wall title.
        SingleDelegateAdapter goodShopAdapter2 = new SingleDelegateAdapter(R.layout.layout_user_info_header1) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.text(R.id.textView, "礼物墙");
            }
        };


        /**
         * 礼物墙表格
         */
        GridLayoutHelper gridLayoutHelper2 = new GridLayoutHelper(4, 4);
        // Four-column gift grid with 10 dp side margins and 5 dp gaps; auto-expand off keeps a
        // short last row from stretching.
        gridLayoutHelper2.setPadding(0, 0, 0, 0);
        gridLayoutHelper2.setVGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, this.getResources().getDisplayMetrics()));
        gridLayoutHelper2.setHGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, this.getResources().getDisplayMetrics()));
        gridLayoutHelper2.setMarginRight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.getResources().getDisplayMetrics()));
        gridLayoutHelper2.setMarginLeft((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, this.getResources().getDisplayMetrics()));
        gridLayoutHelper2.setAutoExpand(false);
        // Created with no items; initData supplies them through refresh once the gift request
        // returns code 200.
        giftAdapter = new SimpleDelegateAdapter<UserGiftBean>(R.layout.layout_userinfo_gift, gridLayoutHelper2) {
            @Override
            protected void bindData(RecyclerViewHolder holder, final int position, final UserGiftBean item) {
                if (item != null) {
                    holder.text(R.id.gift_name, item.getName());
                    holder.image(R.id.gift_image, Uri.parse(item.getPicUrl()));
                    // The count is shown as "X" followed by the number, so a count of 3 reads
                    // "X3".
                    holder.text(R.id.gift_count, "X" + String.valueOf(item.getNum()));
                }
            }


        };

        // The order of addAdapter calls is the on-screen order from top to bottom.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.addAdapter(goodShopAdapter);
        delegateAdapter.addAdapter(goodShopAdapter1);
        delegateAdapter.addAdapter(productAdapter);
        delegateAdapter.addAdapter(goodShopAdapter2);
        delegateAdapter.addAdapter(giftAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initListener() {

        // Each pull waits 1000 ms on the refresh layout's view, starts both requests, and ends the
        // refresh animation at once, without waiting for either response.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                getUserInfo();
                initData();
                refreshLayout.finishRefresh();
            }, 1000);
        });
        // Fires the first refresh, so the first data load also goes through the delayed listener
        // above.
        smartRefreshLayout.autoRefresh();
    }


    /**
     * Builds two products on which only the ids 0 and 1 are set; bindData uses the id alone to
     * pick which level icon to show.
     */
    public static List<ProductBean> getHotFoodsList() {
        List<ProductBean> mNavGroup = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ProductBean item = new ProductBean();
            item.setId(i);
            mNavGroup.add(item);
        }
        return mNavGroup;
    }


    /**
     * Sends the "userid" extra under the key "userId"; on code 200 the returned list replaces
     * giftAdapter's items and every section is notified, while any other code is dropped without a
     * message.
     */
    public void initData() {


        String userid=getIntent().getExtras().getString("userid");
        ArrayMap<String, String> arrayMap=new ArrayMap<>();
        arrayMap.put("userId",userid);

        HttpUtil.UserGiftQ(arrayMap,new JsonCallback<XHResponseBean<List<UserGiftBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<UserGiftBean>> result) {

                if(result.code==200){
                    giftAdapter.refresh(result.data);
                    delegateAdapter.notifyDataSetChanged();
                }

            }
        });

    }
    /**
     * On code 200 it stores the returned bean and rebinds every section; otherwise it toasts the
     * server message and keeps any bean loaded earlier.
     */
    public void getUserInfo() {

        String userid=getIntent().getExtras().getString("userid");
        HttpUtil.GetUserInfo1(userid,new JsonCallback<XHResponseBean<UserModelBean>>() {
            @Override
            protected void onResult(XHResponseBean<UserModelBean> result) {

                if(result.code==200){
                    userModelBean=result.data;
                    delegateAdapter.notifyDataSetChanged();
                }else{

                    ToastUtils.showShort(result.message);

                }

            }
        });



    }

    /**
     * The back key is consumed in both modes, so the default back handling never runs; other keys
     * go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(islive) {
                finshActivity();
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reopens VoiceRoomAudienceActivity through a PendingIntent with FLAG_ACTIVITY_NEW_TASK, then
     * finishes; if send throws CanceledException, the trace is printed and this screen stays open.
     */
    private void finshActivity() {
        //获取到任务栈中的返回页面的Intent
        Intent intent = new Intent(getApplicationContext(), VoiceRoomAudienceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        try {
            //跳转到返回页面
            pi.send();
            finish();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

}
