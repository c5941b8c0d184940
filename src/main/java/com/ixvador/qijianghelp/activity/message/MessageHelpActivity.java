/*
 * Builds the help and feedback screen: a header row with an image from a URL, then one row per
 * help topic, laid out by vlayout's DelegateAdapter. initData fills giftInfos with three topics
 * before initRecyclerview builds the adapters. The rows appear only when the refresh listener
 * runs, because only that listener gives the adapter list to delegateAdapter; autoRefresh at the
 * end of initListener triggers this. Tapping any topic row opens MessagePasswordActivity.
 */
package com.ixvador.qijianghelp.activity.message;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.example.miaoyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvador.qijianghelp.adapter.base.SimpleDelegateAdapter;
import com.ixvador.qijianghelp.adapter.base.SingleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.HelpItem;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助与反馈   界面
 */
public class MessageHelpActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the header and the topic adapter in display order; delegateAdapter sees them only
     * after setAdapters runs in the refresh callback.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private DelegateAdapter delegateAdapter;

    private SimpleDelegateAdapter<HelpItem> simpleDelegateAdapter;
    /**
     * The three topics added by initData, reused unchanged by every refresh and load-more.
     */
    ArrayList<HelpItem> giftInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_message_help;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("帮助与反馈");
        toolbar.setLeftClick();
        initData();
        initRecyclerview();

    }


    @Override
    protected void initListener() {

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The 1000 ms delay runs the work on the layout's handler; refresh replaces the rows
            // with the same three topics and re-sends the adapter list.
            refreshLayout.getLayout().postDelayed(() -> {
                simpleDelegateAdapter.refresh(giftInfos);
                delegateAdapter.setAdapters(adapters);
                refreshLayout.finishRefresh();
            }, 1000);

        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {

            refreshLayout.getLayout().postDelayed(() -> {

                // Each load-more appends the same three topics again, so after one refresh and two
                // load-mores there are nine topic rows.
                simpleDelegateAdapter.loadMore(giftInfos);
                refreshLayout.finishLoadMore();

            }, 1000);
        });
        // Starts a refresh right away, which is what first attaches the header and rows to the
        // RecyclerView.
        smartRefreshLayout.autoRefresh();
    }

    private void initRecyclerview() {


        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Only view type 0 gets a pool of up to 20 recycled holders.
        viewPool.setMaxRecycledViews(0, 20);
        SingleDelegateAdapter header = new SingleDelegateAdapter(R.layout.layout_system_help) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
                // The header image is loaded from a fixed URL each time the header is bound.
                holder.image(R.id.propshopheader_img, Uri.parse("https://assets.example/kefu.png"));

            }
        };
        simpleDelegateAdapter = new SimpleDelegateAdapter<HelpItem>(R.layout.message_system_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, HelpItem model) {

                // Each row opens the same screen whatever its position or model.
                holder.click(R.id.message_system_item, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        toNextActivity(MessagePasswordActivity.class);
                    }
                });
            }
        };
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        // Order in this list is display order, so the header sits above the topic rows.
        adapters.add(header);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Public but called from initView; it must run before the first refresh, which reads
     * giftInfos.
     */
    public void initData() {


        HelpItem helpItem = new HelpItem();
        helpItem.setName("账号问题");
        giftInfos.add(helpItem);

        HelpItem helpItems = new HelpItem();
        helpItems.setName("认证问题");
        giftInfos.add(helpItems);

        HelpItem helpItem1= new HelpItem();
        helpItem1.setName("直播问题");
        giftInfos.add(helpItem1);


    }


}
