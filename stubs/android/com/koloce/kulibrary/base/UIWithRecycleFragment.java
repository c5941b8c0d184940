// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * List fragment base. onCreateView inflates getLayoutId() into mView; onViewCreated calls
 * initBeforeInitView(), initView(mView), initListener(), then wires pull-to-refresh on
 * getRefreshLayout() to getDataFromNet(true, 1) and load-more to getDataFromNet(false, next page),
 * and starts a refresh when isAutoRefresh().
 */
public abstract class UIWithRecycleFragment<T> extends Fragment {

    protected View mView;
    private int mPage = 1;

    protected abstract int getLayoutId();

    protected abstract void initView(View mView);

    protected abstract void initListener();

    protected abstract void getDataFromNet(boolean isRefresh, int page);

    protected abstract SmartRefreshLayout getRefreshLayout();

    protected abstract RecyclerView getRecyclerView();

    protected abstract BaseQuickAdapter getQuickAdapter();

    /** View to show when the list is empty. */
    public abstract View getEmptyView();

    protected void initBeforeInitView() {
    }

    protected boolean isAutoRefresh() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBeforeInitView();
        initView(mView);
        initListener();
        SmartRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                getDataFromNet(true, mPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                getDataFromNet(false, mPage);
            }
        });
        if (isAutoRefresh()) {
            refreshLayout.autoRefresh();
        }
    }
}
