/*
 * Shows the user's followed accounts in a paged list that supports pull-to-refresh and load-more.
 * The field page is shared by the refresh, load-more and unfollow handlers and by initData's
 * callback, which uses it to decide whether a reply replaces the list or is appended to it. The
 * list is a SimpleDelegateAdapter inside a DelegateAdapter, and that adapter gets its sub-adapter
 * only when the first page arrives. initListener triggers the first refresh itself.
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

public class MineAttentionActivity extends BaseActivity {



    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private SimpleDelegateAdapter<AttentionBean> simpleDelegateAdapter;
    /**
     * The page last asked for, starting at 1; it is set before each request and lowered only when
     * a later page fails.
     */
    private int page = 1;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_attention;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("我的关注");
        toolbar.setLeftClick();
        initRecyclerview();

    }

    @Override
    protected void initListener() {
        //刷新
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            //刷新
            page = 1;
            // Both listeners delay by 1000 ms and end the spinner right after sending the request,
            // not when the reply arrives.
            initData(1);
            refreshLayout.finishRefresh();
        }, 1000));
        //加载
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            //加载
            initData(++page);
            // page is raised before the call, so from page 1 this requests page 2 and the reply is
            // appended.
            refreshLayout.finishLoadMore();
        }, 1000));



        //首次自动刷新
        smartRefreshLayout.autoRefresh();
    }



    private void initRecyclerview(){
        //创建布局管理器
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        //设置缓存池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // View type 0 keeps up to 20 recycled views in the pool.
        viewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(viewPool);
        //创建适配器
        simpleDelegateAdapter = new SimpleDelegateAdapter<AttentionBean>(R.layout.mine_attention_item, new LinearLayoutHelper()) {
            // Binds one followed account: the avatar, name, fixed caption and sex icon, plus a tap
            // on the row to open the profile and a tap on the button to unfollow.
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, AttentionBean item) {
                // An empty avatar string skips the image call, and the layout's default image
                // stays.
                if (item.getAvatar().length()!=0){
                    holder.image(R.id.attention_logo,item.getAvatar());
                }

                holder.text(R.id.attention_user_name,item.getName());
                holder.text(R.id.attention_user_info,"感谢你得关注~~");
                // Only sex 2 gets the woman icon; 0, 1 and any other value get the man icon.
                if (item.getSex()!=2){
                    holder.image(R.id.attention_user_sex,R.mipmap.man);
                }else {
                    holder.image(R.id.attention_user_sex,R.mipmap.woman);
                }

                holder.click(R.id.mine_userInfoll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // UserInfoActivity receives the account id as a string under "userid".
                        Intent intent = new Intent(MineAttentionActivity.this,UserInfoActivity.class);
                        Bundle bd = new Bundle();
                        bd.putString("userid",String.valueOf(item.getId()));
                        intent.putExtras(bd);
                        startActivity(intent);
                    }
                });

                holder.click(R.id.mine_attention_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The unfollow request sends the same id as a string, and on code 200 the
                        // list reloads from page 1.
                        HttpUtil.MineAttentionCancle(String.valueOf(item.getId()),
                                new JsonCallback<XHResponseBean<String>>() {
                                    @Override
                                    protected void onResult(XHResponseBean<String> result) {
                                        if (result.code == 200) {
                                            ToastUtils.showShort("取消关注成功");
                                            // Resets to page 1 and reloads, which replaces the
                                            // list.
                                            page = 1;
                                            initData(1);
                                        }else
                                            ToastUtils.showShort(result.message);

                                    }
                                });
                    }
                });
            }
        };



        // setAdapters is not called here, so the list stays empty until the first page has loaded.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        adapters.add(simpleDelegateAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }


    /**
     * pageIndex is the page requested. Replace or append is decided by the field page.
     */
    public void initData(int pageIndex) {
        // Asks for 10 items per page.
        HttpUtil.GetUserAttention(pageIndex,10,new JsonCallback<XHResponseBean<List<AttentionBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<AttentionBean>> result) {
                if (result.code==200){
                    // page, not pageIndex, picks the branch: a refresh sets page to 1 before
                    // calling, so its reply replaces the list, while any later page is appended.
                    if (page == 1) {
                        simpleDelegateAdapter.refresh(result.data);
                        // Setting the sub-adapter on every first-page reply also covers the first
                        // load, when delegateAdapter still has none.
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
