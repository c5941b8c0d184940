/*
 * Shows the user's received-gift records as a paged list with pull-to-refresh and load-more.
 * initView builds a RecyclerView on a VirtualLayoutManager with a single SimpleDelegateAdapter.
 * initListener makes both gestures fetch after a one-second delay and then triggers the first
 * refresh. initData requests one page. Page 1 replaces the list and attaches the adapter, while
 * later pages append rows and advance the page counter. Replies whose code is not 200 leave the
 * list unchanged.
 */
package com.ixvador.qijianghelp.activity.mine.minewallet;

import android.net.Uri;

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
import com.ixvador.qijianghelp.bean.MineWalletGiftRecordBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class JieShouRecordActivity extends BaseActivity {
    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private SimpleDelegateAdapter<MineWalletGiftRecordBean> simpleDelegateAdapter;
    /**
     * Holds only the gift adapter. It is not handed to delegateAdapter until the first successful
     * page-1 reply.
     */
    private List<DelegateAdapter.Adapter>  adapters=new ArrayList<>();
    /**
     * One-based page number; a refresh resets it to 1 and each successful load-more adds one.
     */
    private int page=1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_jie_shou_record;
    }
    @Override
    protected void initView() {
        toolbar.setTitle("接受礼物");
        toolbar.setLeftClick();
        initRecyclerview();
    }

    @Override
    protected void initListener() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Waits 1000 ms before fetching. finishRefresh runs right after the request is sent,
            // so the spinner stops before the data arrives.
            refreshLayout.getLayout().postDelayed(() -> {
                page=1;
                initData(1);
                refreshLayout.finishRefresh();
            }, 1000);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshLayout.getLayout().postDelayed(() -> {
                // Asks for page + 1, but page only advances when that reply succeeds, so a failed
                // load-more asks for the same page next time. For example, after page 2 has
                // loaded, the next load-more requests 3.
                initData(page + 1);
                refreshLayout.finishLoadMore();
            }, 1000);
        });
        // Triggers the refresh listener above, which is how the first page is loaded.
        smartRefreshLayout.autoRefresh();
    }
    private void initRecyclerview() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets the pool keep up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(viewPool);
        simpleDelegateAdapter = new SimpleDelegateAdapter<MineWalletGiftRecordBean>(R.layout.room_gift_item, new LinearLayoutHelper()) {

            @Override
            protected void bindData(RecyclerViewHolder holder, int position, MineWalletGiftRecordBean model) {
                    holder.text(R.id.sender_name,model.getSenderName());
                    holder.text(R.id.recvie_name,model.getReceiverName());
                    holder.image(R.id.gift_logo, Uri.parse(model.getPicUrl()));
                    holder.text(R.id.createTime,model.getCreateTime());
            }
        };
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    public void initData(int pageIndex) {
        // Ten records per page; pageIndex is the page to fetch.
        HttpUtil.JieShouRecord(pageIndex, 10, new JsonCallback<XHResponseBean<List<MineWalletGiftRecordBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<MineWalletGiftRecordBean>> result) {
                int code = result.code;
                if (code == 200) {
                    // A page-1 reply replaces all rows. Calling setAdapters here is what attaches
                    // the adapter list on the first load.
                    if (pageIndex == 1) {
                        simpleDelegateAdapter.refresh(result.data);
                        delegateAdapter.setAdapters(adapters);
                    } else {
                        // The counter moves only after a successful reply, keeping it equal to the
                        // last page actually shown.
                        page = pageIndex;
                        simpleDelegateAdapter.loadMore(result.data);
                    }
                    delegateAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
