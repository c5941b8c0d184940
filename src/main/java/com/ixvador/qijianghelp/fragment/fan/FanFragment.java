/*
 * Shows a vertical list through FanAdapter, seeded in initView with ten placeholder strings. The
 * refresh layout, recycler view and adapter bound here are handed to BaseFragmentWithRecycle
 * through its three getter hooks.
 */
package com.ixvador.qijianghelp.fragment.fan;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.miaoyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvador.qijianghelp.adapter.FanAdapter;
import com.ixvador.qijianghelp.base.BaseFragmentWithRecycle;

import java.util.ArrayList;
import java.util.List;

public class FanFragment extends BaseFragmentWithRecycle {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private FanAdapter adapter;
    /**
     * Backing list handed to FanAdapter's constructor in initView.
     */
    private List<String> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fan;
    }

    @Override
    protected void initView(View mView) {
        // Ten entries mean the adapter starts with ten rows.
        for (int i = 0; i < 10; i++) {
            dataList.add("");
        }
        adapter = new FanAdapter(dataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void getDataFromNet(boolean isRefresh, int page) {

    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Returns null until initView has created the adapter.
     */
    @Override
    protected BaseQuickAdapter getQuickAdapter() {
        return adapter;
    }
}
