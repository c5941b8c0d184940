// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.koloce.kulibrary.utils.PermissionsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * List screen base. After the views are set up, pull-to-refresh on getRefreshLayout() asks
 * getDataFromNet(true, 1) and load-more asks getDataFromNet(false, next page). The subclass
 * finishes the refresh / load-more on its refresh layout.
 */
public abstract class UIWithRecycleActivity<T> extends UIActivity {

    private int mPage = 1;

    protected abstract void getDataFromNet(boolean isRefresh, int page);

    protected abstract SmartRefreshLayout getRefreshLayout();

    protected abstract RecyclerView getRecyclerView();

    protected abstract BaseQuickAdapter getQuickAdapter();

    /** View to show when the list is empty. */
    public abstract View getEmptyView();

    protected abstract void getLocationPermissions(PermissionsUtils.IPermissionsResult mIPermissionsResult);

    protected abstract void getCameraAndRecordAudioPermissions(PermissionsUtils.IPermissionsResult mIPermissionsResult);

    protected abstract void getCameraPermissions(PermissionsUtils.IPermissionsResult mIPermissionsResult);

    public abstract void getRecordAudioPermissions(PermissionsUtils.IPermissionsResult mIPermissionsResult);

    protected abstract void getReadPhonePermissions(PermissionsUtils.IPermissionsResult mIPermissionsResult);

    protected abstract void getInitPermissions(PermissionsUtils.IPermissionsResult mIPermissionsResult);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    }
}
