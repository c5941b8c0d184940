/*
 * Lists props for sale page by page and buys one unit of a prop when its exchange button is
 * tapped. A pull to refresh resets page to 1 and calls initData. On a 200 reply initData replaces
 * the list and attaches the banner and list sections to the DelegateAdapter. A load-more advances
 * page and appends its reply. The exchange button checks the balance in the App user model before
 * it posts a purchase at the listed price. The right-hand top bar text opens the user's own props
 * screen.
 */
package com.ixvador.qijianghelp.activity.mine;

import android.net.Uri;
import android.util.ArrayMap;
import android.view.View;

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
import com.ixvador.qijianghelp.adapter.base.SingleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.PropBean;
import com.ixvador.qijianghelp.bean.UserModelBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PropShopActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.mTopBar)
    TopBar toolbar;
    private DelegateAdapter delegateAdapter;
    /**
     * Sections are collected here but only handed to delegateAdapter on a successful page-1 reply,
     * so the screen stays empty until then.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private SimpleDelegateAdapter<PropBean> simpleDelegateAdapter;
    /**
     * The last page requested. It is 1 after a refresh, rises with each load-more and drops again
     * when that page's request fails.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prop_shop;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("道具商城");
        toolbar.setLeftClick();
        toolbar.setRightText("我的道具");
        toolbar.setOnRightTextClickListener(new TopBar.onRightTextClickListener() {
            @Override
            public void onRightTextClickListener(View v) {
                toNextActivity(MinePropActivity.class);
            }
        });
        initRecyclerview();
    }


    private void initRecyclerview(){
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Caps recycled views of type 0 at 20.
        recycledViewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(recycledViewPool);
        // The banner section sits on top and binds nothing.
        SingleDelegateAdapter singleDelegateAdapter = new SingleDelegateAdapter(R.layout.layout_propshop_image) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {

            }
        };


        // LinearLayoutHelper stacks the props one per row.
        simpleDelegateAdapter = new SimpleDelegateAdapter<PropBean>(R.layout.prop_shop_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, PropBean item) {
                holder.image(R.id.prop_shop_logo,Uri.parse(item.getPicUrl()));
                holder.text(R.id.prop_shop_name,item.getName());
                holder.text(R.id.prop_shop_price,item.getPrice()+"钻石/个");
                holder.click(R.id.prop_shop_exchange, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserModelBean userModelBean = App.getInstance().getUsermodel();
                       // Compares the local balance with the price, and sends no request if the
                       // balance is lower. For example, a balance of 50 against a price of 80
                       // shows the top-up toast.
                       if(userModelBean.getBalance()<item.getPrice()){
                           ToastUtils.showShort("请先去充值");
                       }else{
                           ArrayMap<String,String> params = new ArrayMap<>();
                           params.put("goodsId",String.valueOf(item.getId()));
                           params.put("goodsType",String.valueOf(item.getType()));
                           // The purchase is always for one unit, so totalPrice equals the unit
                           // price.
                           params.put("num","1");
                           params.put("price",String.valueOf(item.getPrice()));
                           params.put("totalPrice",String.valueOf(item.getPrice()));
                           HttpUtil.BuyHonor(params, new JsonCallback<XHResponseBean<String>>() {
                               @Override
                               protected void onResult(XHResponseBean<String> result) {
                                   if(result.code==200){
                                       ToastUtils.showShort("购买成功");
                                   }else{
                                       ToastUtils.showShort(result.message);
                                   }
                               }
                           });
                       }
                    }
                });
            }
        };


        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.add(singleDelegateAdapter);
        adapters.add(simpleDelegateAdapter);
        // The adapter is attached with no sections yet, because they are added in initData.
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * pageIndex is the page to fetch, with 10 items per page.
     */
    public void initData(int pageIndex){

        HttpUtil.GetGoodsHonorList(pageIndex, 10, new JsonCallback<XHResponseBean<List<PropBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<PropBean>> result) {
                if(result.code==200){
                    // Uses the pageIndex argument the request was sent with, not the page field.
                    if(pageIndex==1){
                        simpleDelegateAdapter.refresh(result.data);
                        // The sections are set again on every page-1 reply, which also covers
                        // refreshes after the first.
                        delegateAdapter.setAdapters(adapters);
                    }else{
                        // Later pages are appended after the items already shown.
                        simpleDelegateAdapter.loadMore(result.data);
                    }
                    delegateAdapter.notifyDataSetChanged();
                }else if(pageIndex>1 && page==pageIndex){
                    page--;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Waits one second, resets to page 1, fetches it and ends the refresh animation without
        // waiting for the reply.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            page = 1;
            initData(page);
            refreshLayout.finishRefresh();
        }, 1000));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {

            // Pre-increment requests the next page, and page is stepped back if that request's
            // reply is not 200.
            initData(++page);
            refreshLayout.finishLoadMore();
        }, 1000));
        // Loads page 1 when the screen opens.
        smartRefreshLayout.autoRefresh();
    }
}
