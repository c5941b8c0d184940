/*
 * Lists ten blank bank-card rows under a pull-to-refresh layout, using a vlayout DelegateAdapter
 * that wraps one SimpleDelegateAdapter. initView fills the item list and builds the adapters;
 * initListener sets the refresh and load-more handlers and then starts a refresh. The delegate
 * adapter receives its child adapter only inside the refresh handler, so the list stays empty
 * until that first refresh completes one second later.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.example.miaoyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvador.qijianghelp.adapter.base.SimpleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.PropBean;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BankList extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.mTopBar)
    TopBar toolbar;

    private DelegateAdapter delegateAdapter;
    private SimpleDelegateAdapter<PropBean> simpleDelegateAdapter;
    /**
     * Child adapters for the DelegateAdapter; it holds only simpleDelegateAdapter and is handed
     * over again on every refresh.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * Ten empty PropBean items made by initData; refresh and load-more both pass this same list.
     */
    ArrayList<PropBean> giftInfos = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_list;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("银行卡选择");
        toolbar.setLeftClick();
        initData();
        initRecyclerview();
    }

    @Override
    protected void initListener() {
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            // Runs one second after the pull, posted to the layout view's message queue;
            // setAdapters attaches the child adapter again each time.
            simpleDelegateAdapter.refresh(giftInfos);
            delegateAdapter.setAdapters(adapters);
            refreshLayout.finishRefresh();
        }, 1000));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            simpleDelegateAdapter.loadMore(giftInfos);
            refreshLayout.finishLoadMore();
        }, 1000));
        // Fires the refresh listener above at once, and that refresh is what first fills the list.
        smartRefreshLayout.autoRefresh();
    }

    private void initRecyclerview() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 spare rows of view type 0 in the pool.
        recycledViewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(recycledViewPool);
        simpleDelegateAdapter = new SimpleDelegateAdapter<PropBean>(R.layout.wallet_bank_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, PropBean item) {
                // Every row gets empty text for the card number; the item's fields are not read.
                holder.text(R.id.bank_num, "");
            }
        };
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    public void initData() {
        for (int i = 0; i < 10; i++) {
            PropBean propBean = new PropBean();
            giftInfos.add(propBean);
        }
    }
}
