/*
 * A BaseFragmentWithRecycle subclass over String items whose hooks all do nothing. The layout id
 * is 0, the view setup, listener setup and network fetch are empty, and the refresh layout,
 * recycler view and adapter getters each return null.
 */
package com.ixvador.qijianghelp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvador.qijianghelp.base.BaseFragmentWithRecycle;

public class TestFragment extends BaseFragmentWithRecycle<String> {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View mView) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getDataFromNet(boolean isRefresh, int page) {

    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    protected BaseQuickAdapter getQuickAdapter() {
        return null;
    }
}
