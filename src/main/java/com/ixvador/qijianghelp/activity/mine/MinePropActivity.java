/*
 * Lists items fetched page by page through HttpUtil.GetUserGoodsHonorList, using the same refresh
 * and load-more flow and the same shared page field as the fans list. Tapping "使用" on a row sends
 * a UseHonor request for that item. On success, the item's gif URL is set as the honor info on the
 * user model, and that model is saved as JSON in MMKV under "user".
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
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.adapter.base.SimpleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.PropBean;
import com.ixvador.qijianghelp.bean.UserModelBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的道具
 */
public class MinePropActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Outer adapter on the RecyclerView; rows appear only once initData attaches the adapters list
     * on a page-1 reply.
     */
    private DelegateAdapter delegateAdapter;

    private SimpleDelegateAdapter<PropBean> simpleDelegateAdapter;

    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();

    /**
     * Last page asked for. When a reply arrives, 1 replaces the rows and any higher value appends.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mine_prop;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("我的道具");
        toolbar.setLeftClick();

        initRecyclerview();
    }

    @Override
    protected void initListener() {
        // Waits 1000 ms, resets page and asks for page 1. The spinner stops right after the
        // request is sent.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            page = 1;
            initData(1);
            refreshLayout.finishRefresh();
        }, 1000));

        //加载更多
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            // page is raised first, e.g. 2 becomes 3, and then page 3 is asked for.
            page++;
            initData(page);
            refreshLayout.finishLoadMore();
        }, 1000));
        // Runs the refresh handler, which makes the first request.
        smartRefreshLayout.autoRefresh();
    }

    private void initRecyclerview() {
        //创建VirtualLayoutManager对象
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);

        //设置回收复用池大小
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 recycled views of view type 0.
        recycledViewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(recycledViewPool);

        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        simpleDelegateAdapter = new SimpleDelegateAdapter<PropBean>(R.layout.prop_shop_item, layoutHelper) {

            @Override
            protected void bindData(RecyclerViewHolder holder, int position, PropBean item) {
                // The model is read when the row is bound. The success handler changes and saves
                // this same object.
                UserModelBean userModelBean = App.getInstance().getUsermodel();
                holder.image(R.id.prop_shop_logo, Uri.parse(item.getPicUrl()));
                holder.text(R.id.prop_shop_name, item.getName());
                // For example, a price of 5 shows as "5钻石/个".
                holder.text(R.id.prop_shop_price, item.getPrice() + "钻石/个");
                holder.text(R.id.prop_shop_exchange, "使用");
                holder.click(R.id.prop_shop_exchange, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request carries the item's id as honorId and its create and update
                        // times; the remaining fields are sent as "0".
                        ArrayMap<String, String> params = new ArrayMap<>();
                        params.put("createTime", item.getCreateTime());
                        params.put("honorId", String.valueOf(item.getId()));
                        params.put("honorNum", "0");
                        params.put("honorType", "0");
                        params.put("id", "0");
                        params.put("updateTime", item.getUpdateTime());
                        params.put("userId", "0");
                        HttpUtil.UseHonor(params, new JsonCallback<XHResponseBean<String>>() {
                            @Override
                            protected void onResult(XHResponseBean<String> result) {
                                if (result.code == 200){
                                    // Stores the item's gif URL on the model, then writes the
                                    // whole model to MMKV, so the new honor info persists across
                                    // launches.
                                    userModelBean.setHonorInfo(item.getGifUrl());
                                    MMKV mmkv = MMKV.defaultMMKV();
                                    mmkv.encode("user", GsonUtils.toJson(userModelBean));
                                    ToastUtils.showShort("使用成功");
                                }else {
                                    ToastUtils.showShort(result.message);
                                }
                            }
                        });
                    }
                });
            }
        };
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Asks for pageIndex with 10 items per page. Replace versus append follows page at reply time.
     * A failed later page lowers page by one, but only if no newer load-more has moved it, so the
     * same page is asked for again.
     */
    public void initData(int pageIndex){
        HttpUtil.GetUserGoodsHonorList(pageIndex, 10, new JsonCallback<XHResponseBean<List<PropBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<PropBean>> result) {
                if (result.code == 200) {
                    if (page == 1) {
                        // Replaces all rows and attaches the adapters list, which makes the rows
                        // visible on the first reply.
                        simpleDelegateAdapter.refresh(result.data);
                        //关联adapter
                        delegateAdapter.setAdapters(adapters);
                    } else {
                        simpleDelegateAdapter.loadMore(result.data);
                    }
                    // Runs after both branches so the outer adapter redraws.
                    delegateAdapter.notifyDataSetChanged();
                } else if (pageIndex > 1 && page == pageIndex) {
                    // A failed later page is asked for again by the next load-more.
                    page--;
                }
            }
        });
    }
}
