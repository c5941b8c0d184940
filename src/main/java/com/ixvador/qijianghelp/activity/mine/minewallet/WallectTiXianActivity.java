/*
 * Shows withdrawal records as a paged list with pull-to-refresh and load-more. initView sets up
 * the title bar and builds the RecyclerView, using a VirtualLayoutManager and a DelegateAdapter
 * that wraps one SimpleDelegateAdapter. initListener wires the SmartRefreshLayout and starts one
 * automatic refresh. Each refresh or load-more calls initData, whose callback replaces or appends
 * rows and stores the page number that loaded, so the next load-more asks for the page after it.
 */
package com.ixvador.qijianghelp.activity.mine.minewallet;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvador.qijianghelp.adapter.base.SimpleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.WithdrawRecordBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WallectTiXianActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private VirtualLayoutManager virtualLayoutManager;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private SimpleDelegateAdapter<WithdrawRecordBean> simpleDelegateAdapter;
    private DelegateAdapter delegateAdapter;
    /**
     * Sub-adapters for delegateAdapter. It holds only simpleDelegateAdapter and is handed over in
     * initData after the first successful page-1 result, so no rows appear before then.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * Last page loaded. Refresh resets it to 1, and load-more advances it once the next page has
     * loaded.
     */
    private int page = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallect_ti_xian;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("提现记录");
        toolbar.setLeftClick();
        initRecyclerview();
    }

    @Override
    protected void initListener() {
        // Both listeners wait 1000 ms on the layout's handler. finishRefresh and finishLoadMore
        // run right after the request is sent, so the indicator closes without waiting for the
        // response.
        smartRefreshLayout.setOnRefreshListener(refreshLayout ->
                refreshLayout.getLayout().postDelayed(() -> {
                    page = 1;
                    initData(1);
                    refreshLayout.finishRefresh();
                }, 1000));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout ->
                refreshLayout.getLayout().postDelayed(() -> {
                    // Asks for the page after the last one loaded. For example, after page 2 loads
                    // this requests 3, and if that request fails page stays 2, so the next pull
                    // asks for 3 again.
                    initData(page + 1);
                    refreshLayout.finishLoadMore();
                }, 1000));
        // Fires the refresh listener once when the screen opens, which is what loads page 1 the
        // first time.
        smartRefreshLayout.autoRefresh();
    }

    private void initRecyclerview() {
        virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        // The pool created for this list keeps up to 20 recycled holders for view type 0.
        recycledViewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(recycledViewPool);
        simpleDelegateAdapter = new SimpleDelegateAdapter<WithdrawRecordBean>(R.layout.wallet_tixian_item, new LinearLayoutHelper()) {

            @Override
            protected void bindData(RecyclerViewHolder holder, int position, WithdrawRecordBean item) {
                // The number is shown through String.valueOf, with no formatting.
                holder.text(R.id.record_money, String.valueOf(item.getNumber()));
                String stateText;
                // Status codes map to labels: 0 not yet received, 1 received, 2 cancelled, 3
                // failed. Any other value throws IllegalStateException while the row is being
                // bound.
                switch (item.getStatus()) {
                    case 0:
                        stateText = "未到账";
                        break;
                    case 1:
                        stateText = "已到账";
                        break;
                    case 2:
                        stateText = "已取消";
                        break;
                    case 3:
                        stateText = "提取失败";
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + item.getStatus());
                }
                holder.text(R.id.record_price, stateText);
                holder.text(R.id.record_time, item.getCreateTime());
            }


        };
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);

    }

    public void initData(int pageIndex) {
        // Requests withdrawal records for pageIndex, with 10 as the second argument. On any code
        // other than 200 the list is left untouched and the server message is toasted.
        HttpUtil.WithdrawRecords(pageIndex, 10, new JsonCallback<XHResponseBean<List<WithdrawRecordBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<WithdrawRecordBean>> result) {
                if (result.code == 200) {
                    page = pageIndex;
                    if (pageIndex != 1) {
                        simpleDelegateAdapter.loadMore(result.data);
                    } else {

                        // Page 1 replaces every row, then installs the adapter list. setAdapters
                        // is what connects simpleDelegateAdapter to delegateAdapter.
                        simpleDelegateAdapter.refresh(result.data);
                        delegateAdapter.setAdapters(adapters);

                    }
                    // The outer adapter is told to redraw after either branch.
                    delegateAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(result.message);
                }
            }
        });
    }
}
