/*
 * Lists either the applications to the user's group or its members, depending on the state extra
 * that MineFamily passes (0 for applications, anything else for members). Paging works through
 * pull-to-refresh and load-more. Each row has one button whose label and request depend on the
 * row's own state, and a successful request resets page to 1 and reloads. The page field is shared
 * by the listeners, the row callbacks and the initData callback, which replaces rows when page is
 * 1 and appends otherwise. The adapter built in initRecyclerview must exist before autoRefresh in
 * initListener delivers its first reply.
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
import com.ixvador.qijianghelp.adapter.base.SimpleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.FamilyAppluBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MineFamilyApply extends BaseActivity {
    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private SimpleDelegateAdapter<FamilyAppluBean> simpleDelegateAdapter;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_family_apply;
    }

    @Override
    protected void initView() {
        // The state extra is a precondition, since a missing extra makes equals throw here. Value
        // 0 gives the application-list title and any other value gives the member-list title.
        if (getIntent().getStringExtra("state").equals("0")) {
            toolbar.setTitle("申请列表");
        } else {
            toolbar.setTitle("公会成员");
        }

        toolbar.setLeftClick();
        initRecyclerview();
    }

    private void initRecyclerview() {
        getIntent().getStringExtra("state");
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The pool keeps up to 20 spare views of view type 0 for this list.
        viewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(viewPool);
        simpleDelegateAdapter = new SimpleDelegateAdapter<FamilyAppluBean>(R.layout.layout_apply_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, FamilyAppluBean item) {

                holder.image(R.id.user_logo, Uri.parse(item.getUserAvatar()));
                holder.text(R.id.user_name, item.getUserName() + " ID:" + String.valueOf(item.getUserId()));
                holder.text(R.id.user_time, item.getCreateTime());
                // The row's state picks the action. State 0 binds the GetFamilyDeal request and
                // any other state binds GetFamilyDel. Both send the row's id, not its user id.
                if (item.getState() == 0) {
                    holder.text(R.id.button_agree, "同意");
                    // The listener is replaced on every bind, so a recycled row acts on the item
                    // currently bound to it.
                    holder.click(R.id.button_agree, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("id", String.valueOf(item.getId()));
                            HttpUtil.GetFamilyDeal(map, new JsonCallback<XHResponseBean<String>>() {
                                @Override
                                protected void onResult(XHResponseBean<String> result) {
                                    if (result.code == 200) {
                                        ToastUtils.showShort("审批成功");
                                        // Reloads from page 1, so the reply replaces the rows.
                                        page = 1;
                                        initData(1);
                                    } else {
                                        ToastUtils.showShort(result.message);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    holder.text(R.id.button_agree, "踢出");
                    holder.click(R.id.button_agree, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayMap<String, String> map = new ArrayMap<>();
                            map.put("id", String.valueOf(item.getId()));
                            HttpUtil.GetFamilyDel(map, new JsonCallback<XHResponseBean<String>>() {
                                @Override
                                protected void onResult(XHResponseBean<String> result) {
                                    if (result.code == 200) {
                                        ToastUtils.showShort("处理成功");
                                        // After a successful removal the list is loaded again from
                                        // page 1, the same way as after a deal.
                                        page = 1;
                                        initData(1);
                                    } else {
                                        ToastUtils.showShort(result.message);
                                    }
                                }
                            });
                        }
                    });
                }

            }
        };
        // The DelegateAdapter starts with no child adapters. initData attaches them when the first
        // page-1 reply succeeds.
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initListener() {
        // Refresh waits 100 ms, resets page to 1 and requests page 1. finishRefresh runs as soon
        // as the request is sent.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            page = 1;
            initData(1);
            refreshLayout.finishRefresh();
        }, 100));

        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            // page is advanced before the request, so with page 1 shown this asks for page 2.
            initData(++page);
            refreshLayout.finishLoadMore();
        }, 100));
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Last page asked for. It is written by the listeners and by both row actions, and read or
     * decremented in the initData callback.
     */
    private int page = 1;

    /**
     * Requests pageIndex with 10 rows per page for the screen's state. On code 200 the choice
     * between replacing and appending reads the field page when the reply arrives, not pageIndex.
     */
    public void initData(int pageIndex) {
        // The state is read from the intent on every call, so the listeners and row actions only
        // pass a page number.
        String state = getIntent().getStringExtra("state");
        HttpUtil.GetGoodsFamilyApplyList(pageIndex, 10, state, new JsonCallback<XHResponseBean<List<FamilyAppluBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<FamilyAppluBean>> result) {
                if (result.code == 200) {
                    if (page == 1) {
                        simpleDelegateAdapter.refresh(result.data);
                        // On page 1, setAdapters attaches the child list. Until the first such
                        // reply the DelegateAdapter shows nothing.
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
