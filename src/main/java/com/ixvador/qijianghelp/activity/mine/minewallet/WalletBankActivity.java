/*
 * Lists the user's bank cards in pages and lets a tap on a card return it to the caller. initView
 * sets the title bar, adds a right-side action that opens WalletBankAddActivity, and builds the
 * RecyclerView around one SimpleDelegateAdapter inside a DelegateAdapter. initListener wires
 * pull-to-refresh and load-more to initData and starts one automatic refresh. Each row's click
 * puts the card's id and number in a result intent with code 2000 and finishes, which is the
 * contract WallectTixianApplyActivity.onActivityResult reads.
 */
package com.ixvador.qijianghelp.activity.mine.minewallet;

import android.content.Intent;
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
import com.ixvador.qijianghelp.adapter.base.SimpleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.MineBankBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WalletBankActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private VirtualLayoutManager virtualLayoutManager;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private SimpleDelegateAdapter<MineBankBean> simpleDelegateAdapter;
    private DelegateAdapter delegateAdapter;
    /**
     * Sub-adapters for delegateAdapter. It holds only simpleDelegateAdapter and is handed over in
     * initData after the first successful page-1 result, so the list stays empty until then.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * Last page loaded. Refresh resets it to 1, and load-more advances it only when the next page
     * arrives with code 200.
     */
    private int page = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_bank;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("银行卡列表");
        toolbar.setLeftClick();
        toolbar.setRightText("添加银行卡");
        // The right-side text opens the add-card screen.
        toolbar.setOnRightTextClickListener(new TopBar.onRightTextClickListener() {
            @Override
            public void onRightTextClickListener(View view) {
                toNextActivity(WalletBankAddActivity.class);
            }
        });
        initRecyclerview();
    }

    @Override
    protected void initListener() {
        // Both listeners wait 1000 ms before acting. The refresh and load-more indicators are
        // closed right after the request starts, not when it returns.
        smartRefreshLayout.setOnRefreshListener(refreshLayout ->
                refreshLayout.getLayout().postDelayed(() -> {
                    page = 1;
                    initData(1);
                    refreshLayout.finishRefresh();
                }, 1000));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout ->
                refreshLayout.getLayout().postDelayed(() -> {
                    // Requests the page after the last one loaded. If that request fails, page is
                    // unchanged and the next pull retries the same page.
                    initData(page + 1);
                    refreshLayout.finishLoadMore();
                }, 1000));
        // Fires the refresh listener once when the screen opens, which loads page 1.
        smartRefreshLayout.autoRefresh();
    }

    private void initRecyclerview() {
        virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        // The pool created for this list keeps up to 20 recycled holders for view type 0.
        recycledViewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(recycledViewPool);
        simpleDelegateAdapter = new SimpleDelegateAdapter<MineBankBean>(R.layout.wallet_bank_item, new LinearLayoutHelper()) {

            @Override
            protected void bindData(RecyclerViewHolder holder, int position, MineBankBean item) {
                holder.text(R.id.bank_num, item.getCardNumber());
                // Tapping the row's container returns this card to the screen that started this
                // one.
                holder.click(R.id.linearyout_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // The id and card number are sent back as strings under "id" and "num"
                        // with result code 2000, the code the apply screen checks. finish then
                        // returns to that screen.
                        intent.putExtra("id", String.valueOf(item.getId()));
                        intent.putExtra("num", String.valueOf(item.getCardNumber()));
                        setResult(2000, intent);
                        finish();
                    }
                });
            }


        };
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);

    }

    public void initData(int pageIndex) {
        // Requests bank cards for pageIndex, with 10 as the second argument. On any code other
        // than 200 only the server message is toasted.
        HttpUtil.BankCardList(pageIndex, 10, new JsonCallback<XHResponseBean<List<MineBankBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<MineBankBean>> result) {
                if (result.code == 200) {
                    // page is only updated for load-more results, because the refresh listener
                    // already set it to 1 before asking for page 1.
                    if (pageIndex != 1) {
                        page = pageIndex;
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
