/*
 * Shows, in a three-column grid, the videos returned by HttpUtil.getUseFollowVideo for the user id
 * given at construction, and opens VideoDetailListActivity when one is tapped. The list reloads on
 * each onResume and on each EventMessage from EventBus. The fragment joins EventBus in initView
 * and leaves in onDestroy. It hands its root view to the shared pager as position 1, and entries
 * without a video are dropped before display.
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
import com.ixvador.qijianghelp.adapter.MyFollowFragmentAdapter;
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
 * 收藏
 */
public class MyFollowFragment extends BaseFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private MyFollowFragmentAdapter adapter;
    /**
     * The list the adapter displays. Tap positions index into this same list.
     */
    private List<MyVideoBean> mData;
    private ViewPagerForScrollView mViewPager;
    private String mUserId;

    /**
     * Keeps the pager and user id for initView and requestData. The data list exists from
     * construction, so createItem never sees null from here.
     */
    public MyFollowFragment(ViewPagerForScrollView viewPager, String userId) {
        this.mData = new ArrayList<>();
        this.mUserId = userId;
        this.mViewPager = viewPager;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_follow;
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
        adapter = new MyFollowFragmentAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecyclerView.setAdapter(adapter);
        // Position 1 matches this page's index in the profile tab's page list.
        mViewPager.setObjectForPosition(mView, 1);
    }

    private void requestData() {
        HttpUtil.getUseFollowVideo(mUserId, new JsonCallback<ResponseBean<List<MyVideoBean>>>() {
            @Override
            protected void onResult(ResponseBean<List<MyVideoBean>> responseBean) {
                // Cleared and refilled in place, so the adapter keeps showing the same list
                // object.
                mData.clear();
                List<MyVideoBean> data = responseBean.data;
                // Only entries whose getVideo is non-null are kept. For example, 5 results with 2
                // missing videos leave 3 grid cells.
                for (MyVideoBean bean : data) {
                    if (bean.getVideo() != null) {
                        mData.add(bean);
                    }
                }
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
                // The whole filtered list is converted, so the tapped position points at the same
                // video in the detail list.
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
