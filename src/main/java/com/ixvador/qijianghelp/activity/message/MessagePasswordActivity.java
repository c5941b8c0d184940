/*
 * Lists account questions using vlayout's DelegateAdapter inside a SmartRefreshLayout. initData
 * creates ten questions before initRecyclerview builds the single adapter. The adapter list
 * reaches delegateAdapter only in the refresh callback, which autoRefresh triggers at the end of
 * initListener. Load-more appends the same ten questions again, and tapping any row opens
 * MessageAnswerActivity.
 */
package com.ixvador.qijianghelp.activity.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.example.miaoyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvador.qijianghelp.adapter.base.SimpleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.HelpItem;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号问题   界面
 */
public class MessagePasswordActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the single question adapter; delegateAdapter receives it only through setAdapters in
     * the refresh callback.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private DelegateAdapter delegateAdapter;

    private SimpleDelegateAdapter<HelpItem> simpleDelegateAdapter;
    ArrayList<HelpItem> giftInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layuot_message_password;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("账号问题");
        toolbar.setLeftClick();
        initData();
        initRecyclerview();
    }


    @Override
    protected void initListener() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // After a 1000 ms delay, refresh resets the rows to the ten questions and attaches the
            // adapter list.
            refreshLayout.getLayout().postDelayed(() -> {
                simpleDelegateAdapter.refresh(giftInfos);
                delegateAdapter.setAdapters(adapters);
                refreshLayout.finishRefresh();
            }, 1000);

        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                // Appends the same ten items each time, so one refresh and one load-more show
                // twenty rows.
                simpleDelegateAdapter.loadMore(giftInfos);
                refreshLayout.finishLoadMore();

            }, 1000);
        });
        smartRefreshLayout.autoRefresh();
    }

    private void initRecyclerview() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps recycled holders of view type 0 at 20.
        viewPool.setMaxRecycledViews(0, 20);
        simpleDelegateAdapter = new SimpleDelegateAdapter<HelpItem>(R.layout.message_system_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, HelpItem model) {
                // The row text is the question name, so the first row reads "0、可以更改登录方式嘛？".
                holder.text(R.id.message_system_item_tv, model.getName());
                holder.click(R.id.message_system_item, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Each row opens the same answer screen whatever its position.
                        toNextActivity(MessageAnswerActivity.class);
                    }
                });

            }
        };
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Called from initView before the list exists; numbering starts at 0 because the loop index is
     * put in front of the question text.
     */
    public void initData() {


        for (int i = 0; i < 10; i++) {
            HelpItem helpItem = new HelpItem();
            helpItem.setName( i+ "、可以更改登录方式嘛？");
            giftInfos.add(helpItem);

        }


    }


}
