/*
 * Displays the user's purchase records as a paged list, fetching 10 entries per page from
 * BuyRecord into a vlayout RecyclerView. The shared page field is reset to 1 by pull-to-refresh
 * and incremented by load-more. initData replaces the list for page 1 and appends for later pages.
 * A failed later page moves the field back one step. initView issues a page-1 request before
 * initRecyclerview creates the adapters its callback uses, and autoRefresh in initListener
 * requests page 1 again.
 */
package com.ixvador.qijianghelp.activity.mine.minewallet;

import android.util.ArrayMap;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvador.qijianghelp.adapter.base.SimpleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.WasteRecordBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WasteRecordActivity extends BaseActivity {
    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the single child adapter; it is passed to DelegateAdapter only after a successful
     * page-1 response.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private SimpleDelegateAdapter<WasteRecordBean> simpleDelegateAdapter;
    private DelegateAdapter delegateAdapter;
    /**
     * One-based page number, shared between the refresh and load-more handlers and the response
     * callback that may roll it back.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waste_record;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("消费记录");
        toolbar.setLeftClick();
        // Sent before initRecyclerview runs, so the list adapters it fills are created only after
        // this request has left.
        initData(page);
        initRecyclerview();
    }

    @Override
    protected void initListener() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The reload waits 1000 ms; finishRefresh is called right after the request starts
            // rather than on its response.
            refreshLayout.getLayout().postDelayed(() -> {
                page = 1;
                initData(1);
                refreshLayout.finishRefresh();
            }, 1000);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                // Incremented before the request; restored in initData if the server rejects the
                // page, so the next load-more asks for it again.
                page++;
                initData(page);
                refreshLayout.finishLoadMore();
            }, 1000);
        });
        smartRefreshLayout.autoRefresh();
    }

    private void initRecyclerview() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 recycled views of view type 0 in the pool.
        viewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(viewPool);
        //item加载以及添加数据和每一个item的视图类型
        simpleDelegateAdapter = new SimpleDelegateAdapter<WasteRecordBean>(R.layout.layout_wallect_record_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(RecyclerViewHolder viewHolder, int position, WasteRecordBean item) {
                viewHolder.text(R.id.record_title, "购买了礼物：" + item.getName());
                // The total price is shown with a leading minus sign, after a title made of a
                // fixed label plus the item name.
                viewHolder.text(R.id.record_price, "-"+String.valueOf(item.getTotalPrice()));
                viewHolder.text(R.id.record_time, item.getCreateTime());
            }
        };
        // Attached to the RecyclerView with no child adapters; initData sets them on the first
        // successful page-1 response.
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    public void initData(int page) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // The parameter page shadows the field, so the checks below compare the requested page
        // with the current field.
        HttpUtil.BuyRecord(page, 10, new JsonCallback<XHResponseBean<List<WasteRecordBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<WasteRecordBean>> result) {
                if (result.code == 200) {
                    // Page 1 swaps in the new data and registers the adapters; any other page
                    // appends to what is already shown.
                    if (page == 1) {
                        simpleDelegateAdapter.refresh(result.data);
                        delegateAdapter.setAdapters(adapters);
                    } else {
                        simpleDelegateAdapter.loadMore(result.data);
                    }
                    delegateAdapter.notifyDataSetChanged();
                } else if (page > 1 && WasteRecordActivity.this.page == page) {
                    WasteRecordActivity.this.page = page - 1;
                }
            }
        });

    }
}
