/*
 * Shows, in a three-column grid, the videos returned by HttpUtil.getUseLoveVideo for the user id
 * given at construction, and opens VideoDetailListActivity when one is tapped. The list reloads on
 * each onResume and on each EventMessage from EventBus. The fragment joins EventBus in initView
 * and leaves in onDestroy. It hands its root view to the shared pager as position 2, and unlike
 * the collect page it keeps every returned entry.
 */
package com.ixvador.qijianghelp.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.ixvador.qijianghelp.activity.common.VideoDetailListActivity;
import com.ixvador.qijianghelp.adapter.MyLoveFragmentAdapter;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.bean.MyVideoBean;
import com.ixvador.qijianghelp.bean.VideoZoneBean;
import com.ixvador.qijianghelp.event.EventMessage;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.ViewPagerForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 喜欢
 */

public class MyLoveFragment extends BaseFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * The list the adapter displays. Tap positions index into this same list.
     */
    private List<MyVideoBean> mData;
    private MyLoveFragmentAdapter adapter;
    private String userId;
    private ViewPagerForScrollView mViewPager;

    /**
     * Keeps the pager and user id for initView and requestData. The data list is created here, so
     * it is never null.
     */
    public MyLoveFragment(ViewPagerForScrollView viewPager, String userId) {
        this.mData = new ArrayList<>();
        this.userId = userId;
        this.mViewPager = viewPager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_love;
    }

    /**
     * Delivered on the main thread because the handler refills the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(EventMessage eventMessage) {
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    protected void initView(View mView) {
        EventBus.getDefault().register(this);
        adapter = new MyLoveFragmentAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecyclerView.setAdapter(adapter);
        // Position 2 matches this page's index in the profile tab's page list.
        mViewPager.setObjectForPosition(mView, 2);
    }


    private void requestData() {
        HttpUtil.getUseLoveVideo(userId, new JsonCallback<ResponseBean<List<MyVideoBean>>>() {
            @Override
            protected void onResult(ResponseBean<List<MyVideoBean>> responseBean) {
                // Cleared and refilled in place with every returned entry, with no filtering, so
                // the adapter keeps showing the same list object.
                mData.clear();
                mData.addAll(responseBean.data);
                adapter.setNewInstance(mData);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The whole list is converted, so the tapped position points at the same video in
                // the detail list.
                VideoDetailListActivity.invoke(mActivity, 18, createItem(mData), position, 1, true);

            }
        });

    }

    /**
     * A null list gives an empty result. Otherwise each entry is converted in order through
     * VideoZoneBean.parseByMyVideo.
     */
    private List<VideoZoneBean> createItem(List<MyVideoBean> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        List<VideoZoneBean> temp = new ArrayList<>(list.size());
        for (int index = 0; index < list.size(); index++) {
            temp.add(VideoZoneBean.parseByMyVideo(list.get(index)));
        }
        return temp;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching this page once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
