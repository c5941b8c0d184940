/*
 * Shows a paged list of groups from the server, and each row has a join button that sends an
 * application for that group. initView sets up the top bar and the RecyclerView. initListener
 * wires pull-to-refresh and load-more to initData, then calls autoRefresh to start the first load.
 * The page field is shared by the listeners and the network callback: the listeners reset or
 * advance it before calling initData, and the callback compares it with the requested page to
 * decide whether to replace rows, append them or step page back.
 */
package com.ixvador.qijianghelp.activity.jiazu;

import android.net.Uri;
import android.util.ArrayMap;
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
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.adapter.base.SimpleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.FamilyBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FamilyActivity extends BaseActivity {
    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private SimpleDelegateAdapter<FamilyBean> simpleDelegateAdapter;
    private DelegateAdapter delegateAdapter;
    /**
     * Child adapters for delegateAdapter, holding only simpleDelegateAdapter. The list is handed
     * over through setAdapters on each successful page-1 reply, not at setup.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("公会列表");
        toolbar.setLeftClick();
        // The my-group entry in the top bar appears only when the user model has a non-empty group
        // id.
        if (App.getInstance().getUsermodel().getMaterGroupId().length()!=0){
            toolbar.setRightText("我的公会");
            toolbar.setOnRightTextClickListener(new TopBar.onRightTextClickListener() {
                @Override
                public void onRightTextClickListener(View view) {
                    toNextActivity(MineFamily.class);
                }
            });
        }
        initRecyclerview();
    }
    private void initRecyclerview() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The pool is created for this list and keeps up to 20 spare views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(viewPool);
        simpleDelegateAdapter = new SimpleDelegateAdapter<FamilyBean>(R.layout.layout_family_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, FamilyBean item) {

                holder.image(R.id.family_logo, Uri.parse(item.getPicUrl()));
                holder.text(R.id.family_name, item.getName());
                holder.text(R.id.family_id, "ID："+item.getId());
                holder.text(R.id.family_creatime, item.getCreateTime());

                // A new listener is set on every bind, so a recycled row always applies for the
                // group currently bound to it. The group id is sent as a string under groupId.
                holder.click(R.id.family_join, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayMap<String,String> map=new ArrayMap<>();
                        map.put("groupId",String.valueOf(item.getId()));
                        HttpUtil.GetFamilyApply(map, new JsonCallback<XHResponseBean<String>>() {
                            @Override
                            protected void onResult(XHResponseBean<String> result) {
                                // Only code 200 counts as joined, and any other code shows the
                                // server's message. The list is not reloaded in either case.
                                if (result.code==200){
                                    ToastUtils.showShort("加入成功");
                                }else {
                                    ToastUtils.showShort(result.message);
                                }
                            }
                        });
                    }
                });

            }
        };
        // The DelegateAdapter is attached with no child adapters yet. They are added in initData
        // once page 1 succeeds.
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initListener() {
        // Refresh waits 1000 ms, resets page to 1 and requests page 1. finishRefresh runs right
        // after the request is sent, not when the reply comes back.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            page = 1;
            initData(1);
            refreshLayout.finishRefresh();
        }, 1000));

        // Load-more increments page before the request. With page 1 shown it asks for page 2, and
        // page still reads 2 when the reply arrives, so initData accepts it.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            initData(++page);
            refreshLayout.finishLoadMore();
        }, 1000));
        // autoRefresh fires the refresh listener above, which makes the first request.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Last page asked for. The listeners write it, and the initData callback reads it and may
     * decrement it.
     */
    private int page = 1;

    /**
     * pageIndex is the page to request, 10 rows per page. A reply is used only while pageIndex still
     * equals the field page, and then branches on it.
     */
    public void initData(int pageIndex) {
        HttpUtil.GetGoodsFamilyList(pageIndex, 10, new JsonCallback<XHResponseBean<List<FamilyBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<FamilyBean>> result) {
                // Stale replies are dropped. For example, if a refresh has set page back to 1, a
                // late reply for page 3 fails the pageIndex == page test and changes nothing.
                if (result.code == 200 && pageIndex == page) {
                    // Page 1 replaces all rows and attaches the child adapter list. Any later page
                    // appends to the existing rows.
                    if (page == 1) {
                        simpleDelegateAdapter.refresh(result.data);
                        delegateAdapter.setAdapters(adapters);
                    } else {
                        simpleDelegateAdapter.loadMore(result.data);
                    }
                    delegateAdapter.notifyDataSetChanged();
                } else if (result.code != 200 && pageIndex > 1 && page == pageIndex) {
                    // A failed later page is asked for again by the next load-more.
                    page--;
                }
            }
        });


    }
}
