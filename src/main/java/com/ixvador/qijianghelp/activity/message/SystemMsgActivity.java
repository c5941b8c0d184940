/*
 * Lists system notifications and removes one when the details screen confirms its deletion. Setup
 * in initView registers the activity on the default EventBus, adds the row data and connects a
 * SystemMsgAdapter to the recycler view. A tap passes the row position to
 * SystemMsgDetailsActivity.invoke. The DeleteSystemEvent that screen posts brings the position
 * back to onEvent, which removes that row. The getters give the refresh layout, recycler view and
 * adapter to BaseActivityWithRecycle.
 */
package com.ixvador.qijianghelp.activity.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvador.qijianghelp.adapter.SystemMsgAdapter;
import com.ixvador.qijianghelp.base.BaseActivityWithRecycle;
import com.ixvador.qijianghelp.event.DeleteSystemEvent;
import com.ixvador.qijianghelp.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMsgActivity extends BaseActivityWithRecycle {

    /**
     * Holds the row data. Ten empty entries are added in initView, and adapter.remove shrinks the
     * shown rows from there.
     */
    private List<String> dataList = new ArrayList<>();
    private SystemMsgAdapter adapter;

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy. The subscription lasts as long as the activity and
        // no longer.
        EventBus.getDefault().register(this);

        mTopBar.setTitle("系统通知");
        mTopBar.initListener();

        for (int i = 0; i < 10; i++) {
            dataList.add("");
        }

        adapter = new SystemMsgAdapter(dataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Uses the adapter built in initView. The click position is the adapter index, and the
        // delete event later uses it as the index to remove.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SystemMsgDetailsActivity.invoke(mActivity, position, "123");
            }
        });
    }

    @Override
    protected void getDataFromNet(boolean isRefresh, int page) {

    }

    /******************************************** 设置下拉刷新和加载更多 ***************************************************/

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected BaseQuickAdapter getQuickAdapter() {
        return adapter;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any event posted on the default bus arrives here on the main thread, because the parameter
     * type is Object. Only DeleteSystemEvent is acted on. Example: a delete sent from row 0
     * removes the first row, so the old row 1 moves to index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object o) {
        if (o instanceof DeleteSystemEvent) {
            int position = ((DeleteSystemEvent) o).getPosition();
            adapter.remove(position);
            LogUtils.e(">>>>>>>>>>" + position);
        }
    }
}
