/*
 * Shows the user's fans as a paged list, fetched through HttpUtil.GetUserFans, that supports
 * pull-to-refresh and load-more. initView sets up the toolbar and builds one SimpleDelegateAdapter
 * inside a DelegateAdapter. initListener wires the refresh and load-more handlers and then calls
 * autoRefresh, which leads to the first initData(1). The page field is shared by those handlers,
 * the follow button and initData: a page-1 reply replaces the rows and any later page appends to
 * them. Each row opens that user's profile or sends a follow request for them.
 */
package com.ixvador.qijianghelp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvador.qijianghelp.adapter.base.SimpleDelegateAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.AttentionBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝 粉丝列表
 */
public class MineFansActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Outer adapter set on the RecyclerView; it shows rows only after initData attaches the
     * adapters list on a page-1 reply.
     */
    private DelegateAdapter delegateAdapter;

    private SimpleDelegateAdapter<AttentionBean> simpleDelegateAdapter;

    /**
     * Handed to delegateAdapter.setAdapters; after initRecyclerview it holds only
     * simpleDelegateAdapter.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();

    /**
     * Last page asked for. At reply time, 1 means replace the rows and any higher value means
     * append.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_fans;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("我的粉丝");
        toolbar.setLeftClick();

        // initData uses the adapters built here, so they must exist before the first reply
        // arrives.
        initRecyclerview();
    }

    @Override
    protected void initListener() {
        // The refresh waits 1000 ms, resets page and asks for page 1. finishRefresh stops the
        // spinner as soon as the request is sent, not when the reply comes back.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            page = 1;
            initData(1);
            refreshLayout.finishRefresh();
        }, 1000));

        //加载更多
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            // page is raised before the request, e.g. 1 becomes 2 and page 2 is asked for, 10
            // items at a time.
            page++;
            initData(page);
            refreshLayout.finishLoadMore();
        }, 1000));
        // Runs the refresh handler above, which makes the first request.
        smartRefreshLayout.autoRefresh();
    }

    private void initRecyclerview() {
        //创建VirtualLayoutManager对象
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);

        //设置回收复用池大小
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 recycled views of view type 0.
        recycledViewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(recycledViewPool);

        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        simpleDelegateAdapter = new SimpleDelegateAdapter<AttentionBean>(R.layout.mine_attention_item, layoutHelper) {

            @Override
            protected void bindData(RecyclerViewHolder holder, int position, AttentionBean item) {
                holder.text(R.id.mine_attention_tv, "去关注");
                holder.backgroundResId(R.id.mine_attention_tv, R.drawable.shape_button_bg_7);
                // Sex value 2 shows the woman icon; any other value, including 0 or 1, shows the
                // man icon.
                if (item.getSex() == 2){
                    holder.image(R.id.attention_user_sex, R.mipmap.woman);
                }else {
                    holder.image(R.id.attention_user_sex, R.mipmap.man);
                }
                // The avatar is loaded only when its string is non-empty. Otherwise the image view
                // is cleared.
                if (item.getAvatar().length() != 0){
                    holder.image(R.id.attention_logo,item.getAvatar());
                } else {
                    Glide.with(holder.itemView).clear((View) holder.itemView.findViewById(R.id.attention_logo));
                }
                holder.text(R.id.attention_user_name, item.getName());
                holder.text(R.id.attention_user_info, "感谢你得关注~~");

                // Tapping the row container opens UserInfoActivity with this fan's id, as a
                // string, under "userid".
                holder.click(R.id.mine_userInfoll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MineFansActivity.this, UserInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("userid",String.valueOf(item.getId()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

                holder.click(R.id.mine_attention_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends a follow request for this fan's id; the reply decides between a
                        // reload and showing the server's message.
                        HttpUtil.AddAttention(String.valueOf(item.getId()), new JsonCallback<XHResponseBean<String>>() {
                            @Override
                            protected void onResult(XHResponseBean<String> result) {
                                if (result.code == 200){
                                    ToastUtils.showShort("关注成功");
                                    // Reloads from page 1, so the result replaces the list.
                                    page = 1;
                                    initData(1);
                                }else {
                                    ToastUtils.showShort(result.message);
                                }
                            }
                        });
                    }
                });
            }
        };
        // Wraps the layout manager only; the adapters list is attached later, in initData.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Asks for pageIndex with 10 items per page. Replace versus append is chosen from the field
     * page when the reply arrives, not from pageIndex. Example: a load-more for page 3 fails with
     * a code other than 200 while page is still 3, so page falls back to 2 and the next load-more
     * asks for 3 again.
     */
    public void initData(int pageIndex){
        HttpUtil.GetUserFans(pageIndex, 10, new JsonCallback<XHResponseBean<List<AttentionBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<AttentionBean>> result) {
                if (result.code == 200) {
                    if (page == 1) {
                        // Replaces all rows, then attaches the adapters list; this runs again on
                        // every page-1 reply.
                        simpleDelegateAdapter.refresh(result.data);
                        //关联adapter
                        delegateAdapter.setAdapters(adapters);
                    } else {
                        simpleDelegateAdapter.loadMore(result.data);
                    }
                    // Runs after either branch so the outer adapter redraws the new rows.
                    delegateAdapter.notifyDataSetChanged();
                } else if (pageIndex > 1 && page == pageIndex) {
                    // A failed later page is asked for again by the next load-more.
                    page--;
                }
            }
        });
    }
}
