/*
 * Shows the signed-in user's profile as one scrolling RecyclerView built from five sections
 * chained in a DelegateAdapter: an avatar and name header, a level header, a two-cell grid of
 * level icons, a gift-wall title and a grid of received gifts. The header and level sections read
 * directly from the user model held by App. Only the gift grid is filled from the network.
 * initListener starts an automatic refresh, whose handler waits one second and then calls
 * initData. initData fetches the gifts for the user's id, hands a 200 reply to giftAdapter and
 * notifies the DelegateAdapter so the combined list lays out again.
 */
package com.ixvador.qijianghelp.activity.mine;

import android.net.Uri;
import android.util.ArrayMap;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.adapter.base.SimpleDelegateAdapter;
import com.ixvador.qijianghelp.adapter.base.SingleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.ProductBean;
import com.ixvador.qijianghelp.bean.UserGiftBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MineUserInfoActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.mTopBar)
    TopBar toolbar;
    /**
     * Holds all section adapters. It is kept as a field so initData can notify it after the gift
     * list changes.
     */
    private DelegateAdapter delegateAdapter;
    /**
     * This is the only section whose items change after initView, since initData replaces its
     * contents.
     */
    private SimpleDelegateAdapter<UserGiftBean> giftAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_user_info;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("我的信息");
        toolbar.setLeftClick();
        // VirtualLayoutManager lets each section below use its own layout helper, either a single
        // row or a grid, inside one RecyclerView.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Allows up to 50 recycled views of view type 0 in the shared pool. Other view types keep
        // the pool's default cap of 5.
        viewPool.setMaxRecycledViews(0, 50);


        // Binds the avatar and name from the App user model each time the row is bound, so it
        // shows whatever the model holds at that moment.
        SingleDelegateAdapter goodShopAdapter = new SingleDelegateAdapter(R.layout.layout_mine_info_header) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.image(R.id.userAvatarImage, Uri.parse(App.getInstance().getUsermodel().getAvatar()));
                holder.text(R.id.userNameT, App.getInstance().getUsermodel().getName());
            }
        };

        // The level header binds nothing, so its layout is shown exactly as inflated.
        SingleDelegateAdapter goodShopAdapter1 = new SingleDelegateAdapter(R.layout.layout_user_info_header1) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {

            }
        };


        // Uses eight spans with an item count of 8. With auto-expand off, the two level icons take
        // two of the eight columns instead of stretching across the row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(8, 8);
        gridLayoutHelper.setPadding(0, 0, 0, 0);
        gridLayoutHelper.setAutoExpand(false);
        // Both gaps are 5dp converted to pixels for the current display. The 0dp margins below
        // convert to 0px.
        gridLayoutHelper.setVGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        gridLayoutHelper.setHGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        gridLayoutHelper.setMarginRight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        gridLayoutHelper.setMarginLeft((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));

        // Item 0 shows the top-up level icon, item 1 the received level icon
        SimpleDelegateAdapter<ProductBean> productAdapter = new SimpleDelegateAdapter<ProductBean>(R.layout.layout_user_info_item, gridLayoutHelper, getHotFoodsList()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, ProductBean item) {
                if(item != null){
                    // A level string of "0" means no level, and in that case the icon view is left
                    // unset.
                    if(item.getId()==0) {
                        if (!App.getInstance().getUsermodel().getTopupLevel().getLevel().equals("0")){
                            holder.image(R.id.icon_imageview, Uri.parse(App.getInstance().getUsermodel().getTopupLevel().getIconUrl()));
                        }
                    }else if (item.getId() ==1){
                        if (!App.getInstance().getUsermodel().getReciveLevel().getLevel().equals("0")){
                            holder.image(R.id.icon_imageview, Uri.parse(App.getInstance().getUsermodel().getReciveLevel().getIconUrl()));
                        }
                    }

                }
            }
        };



        // Reuses the level-header layout and only replaces its text with the gift-wall title.
        SingleDelegateAdapter goodShopAdapter2 = new SingleDelegateAdapter(R.layout.layout_user_info_header1) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.text(R.id.textView,"礼物墙");
            }
        };

        // Uses four columns with 10dp side margins. With auto-expand off, a last row holding fewer
        // than four gifts keeps each cell at one-column width.
        GridLayoutHelper gridLayoutHelper2 = new GridLayoutHelper(4, 4);
        gridLayoutHelper2.setPadding(0, 0, 0, 0);
        gridLayoutHelper2.setVGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        gridLayoutHelper2.setHGap((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        gridLayoutHelper2.setMarginRight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        gridLayoutHelper2.setMarginLeft((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        gridLayoutHelper2.setAutoExpand(false);

        // Created without data, so the section stays empty until initData gets its first 200
        // reply.
        giftAdapter = new SimpleDelegateAdapter<UserGiftBean>(R.layout.layout_userinfo_gift, gridLayoutHelper2) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, UserGiftBean item) {
                if(item != null){
                    holder.text(R.id.gift_name,item.getName());
                    holder.image(R.id.gift_image, Uri.parse(item.getPicUrl()));
                    // The count is shown with an X prefix, so a num of 3 appears as X3.
                    holder.text(R.id.gift_count,"X"+String.valueOf(item.getNum()));
                }
            }
        };




        // The order in which sections are added is their order on screen, from top to bottom.
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.addAdapter(goodShopAdapter); // 用户头部
        delegateAdapter.addAdapter(goodShopAdapter1); // 等级
        delegateAdapter.addAdapter(productAdapter); // 等级图标
        delegateAdapter.addAdapter(goodShopAdapter2); // 礼物墙
        delegateAdapter.addAdapter(giftAdapter); // 礼物
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initListener() {
        // Waits one second on the refresh layout's view, then requests the gifts and ends the
        // refresh animation at once rather than when the reply arrives.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            initData();
            refreshLayout.finishRefresh();
        }, 1000));
        // Fires the refresh handler when the screen starts, which loads the gift wall for the
        // first time.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Returns two items with ids 0 and 1. The level-icon binder picks its icon by these ids, so
     * the size of this list sets the number of level cells.
     */
    public static List<ProductBean> getHotFoodsList() {
        List<ProductBean> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ProductBean item = new ProductBean();
            item.setId(i);
            list.add(item);
        }
        return list;
    }


    /**
     * Sends the current user's id as userId. On a 200 reply the gift grid's items are replaced
     * with result.data and the whole DelegateAdapter is notified. Any other code leaves the shown
     * gifts unchanged.
     */
    public void initData(){
        ArrayMap<String,String> params = new ArrayMap<>();
        params.put("userId",App.getInstance().getUsermodel().getId());
        HttpUtil.UserGiftQ(params, new JsonCallback<XHResponseBean<List<UserGiftBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<UserGiftBean>> result) {
                if(result.code==200){
                    giftAdapter.refresh(result.data);
                    delegateAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
