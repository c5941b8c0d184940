/*
 * Shows paged system messages fetched over HTTP, ten per page, in a vlayout list with
 * pull-to-refresh and load-more. Both listeners wait 1000 ms, set the shared page field and call
 * initData. The response callback then replaces the rows when page is 1 or appends them otherwise.
 * The adapter list is attached to delegateAdapter only on a successful first-page response, which
 * the autoRefresh at the end of initListener requests. A failed later page rolls page back so it
 * is fetched again.
 */
package com.ixvador.qijianghelp.activity.message;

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
import com.ixvador.qijianghelp.bean.MessageBean;
import com.ixvador.qijianghelp.bean.SysMessageBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息   界面
 */
public class MessageSystemActicity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private DelegateAdapter delegateAdapter;

    /**
     * Rows are MessageBean objects from the response data.
     */
    private SimpleDelegateAdapter<MessageBean> simpleDelegateAdapter;
    ArrayList<SysMessageBean> arrayList = new ArrayList<>();
    /**
     * Starts at 1; written by both listeners and read by the response callback, all on the main
     * thread.
     */
    private int page = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_system_acticity;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("系统消息");
        toolbar.setLeftClick();
        initRecyclerview();
    }

    @Override
    protected void initListener() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                // Resetting to 1 makes the callback replace the list instead of appending.
                page = 1;
                initData(page);
                // This runs as soon as the request is sent, not when its response arrives.
                refreshLayout.finishRefresh();
            }, 1000);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                // The page moves forward before the request and steps back if the response code
                // is not 200.
                page++;
                initData(page);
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
        viewPool.setMaxRecycledViews(0, 20);
        simpleDelegateAdapter = new SimpleDelegateAdapter<MessageBean>(R.layout.system_message_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, MessageBean model) {
                // The default label is kept for any messageType other than 1, 2 or 3.
                String messageStr = "系统消息";
                switch (model.getMessageType()) {
                    case 1:
                        messageStr = "系统消息";
                        break;
                    case 2:
                        messageStr = "充值消息";
                        break;
                    case 3:
                        messageStr = "消费消息";
                        break;
                }
                holder.text(R.id.message_type, messageStr);
                holder.text(R.id.message_content, model.getMessage());
                holder.text(R.id.message_time, model.getCreateTime());
            }
        };
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    public void initData(int pageIndex) {
        // The page size is fixed at 10; pageIndex is the page number sent in the request.
        HttpUtil.GetMessageData(pageIndex, 10, new JsonCallback<XHResponseBean<List<MessageBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<MessageBean>> result) {
                // On a non-200 first-page response the list is left as it was.
                if (result.code == 200) {
                    // Reads the page field rather than pageIndex, so the choice follows the page
                    // value at the time the response arrives.
                    if (page == 1) {
                        simpleDelegateAdapter.refresh(result.data);
                        // The adapter list is attached here, so nothing shows until a first-page
                        // request succeeds.
                        delegateAdapter.setAdapters(adapters);
                    } else {
                        simpleDelegateAdapter.loadMore(result.data);
                    }
                    delegateAdapter.notifyDataSetChanged();
                } else if (pageIndex > 1 && page == pageIndex) {
                    // A failed later page is asked for again by the next load-more.
                    page--;
                }
            }
        });
    }

}
