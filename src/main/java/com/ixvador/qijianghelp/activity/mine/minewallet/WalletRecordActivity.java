/*
 * Displays the user's wallet records as a paged list inside a vlayout RecyclerView, fetching 10
 * entries per page from GetUserWalletRecord. Pull-to-refresh resets the shared page field to 1,
 * and load-more increments it. initData tells a first page from a later one by the page it was
 * asked for: page 1 replaces the list, other pages append. autoRefresh in initListener starts the
 * first load. The response callback uses both adapters that initRecyclerview creates, so they must
 * exist before any response arrives.
 */
package com.ixvador.qijianghelp.activity.mine.minewallet;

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
import com.ixvador.qijianghelp.bean.WalletRecordBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WalletRecordActivity extends BaseActivity {
    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the one SimpleDelegateAdapter; DelegateAdapter gets this list only after a successful
     * page-1 response, so the list shows nothing before that.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private SimpleDelegateAdapter<WalletRecordBean> simpleDelegateAdapter;
    private DelegateAdapter delegateAdapter;
    /**
     * One-based number of the page most recently asked for; shared by the refresh and load-more
     * handlers and by the response callback.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_record;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("充值记录");
        toolbar.setLeftClick();
        initRecyclerview();
    }

    @Override
    protected void initListener() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The reload runs 1000 ms after the pull; finishRefresh runs right after the request
            // is sent, not when its response arrives.
            refreshLayout.getLayout().postDelayed(() -> {
                page = 1;
                initData(page);
                refreshLayout.finishRefresh();
            }, 1000);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                // The page number is incremented before the request and rolled back after a
                // non-200 response, so the next load-more asks for the failed page again.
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
        // Lets the pool keep up to 20 recycled views of view type 0 for reuse while scrolling.
        viewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(viewPool);
        //item加载以及添加数据和每一个item的视图类型
        simpleDelegateAdapter = new SimpleDelegateAdapter<WalletRecordBean>(R.layout.layout_wallect_record_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(RecyclerViewHolder viewHolder, int position, WalletRecordBean item) {
                // The amount is shown with a leading plus sign, and the time string is shown as
                // received.
                viewHolder.text(R.id.record_price, "+"+String.valueOf(item.getNumber()));
                viewHolder.text(R.id.record_time, item.getCreateTime());
            }
        };
        // The delegate adapter is attached to the RecyclerView now, but its child adapters are set
        // only in initData.
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * The parameter page shadows the field; the callback reads the parameter as page and the field
     * as WalletRecordActivity.this.page.
     */
    public void initData(int page) {
        HttpUtil.GetUserWalletRecord(page, 10, new JsonCallback<XHResponseBean<List<WalletRecordBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<WalletRecordBean>> result) {
                if (result.code == 200) {
                    // setAdapters is repeated on every page-1 success with the same list, which
                    // re-registers the single child adapter.
                    if (page == 1) {
                        simpleDelegateAdapter.refresh(result.data);
                        delegateAdapter.setAdapters(adapters);
                    } else {
                        simpleDelegateAdapter.loadMore(result.data);
                    }
                    delegateAdapter.notifyDataSetChanged();
                } else if (page > 1 && WalletRecordActivity.this.page == page) {
                    WalletRecordActivity.this.page--;
                }
            }
        });
    }
}
