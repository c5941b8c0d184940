/*
 * Shows videos posted near the user's location in a two-column grid, paged through pull-to-refresh
 * and load-more. A load starts in getVideoData, which first takes a fresh location fix through
 * LocationHelper when it reports one is needed. getSameCityData then sends that location and the
 * current page to the server and merges the reply into dataList. reqDataPage and dataList are
 * shared by the listeners and the network callbacks: page 1 replaces the list, higher pages
 * append, and a failed request steps the page back. onResume starts the first load whenever the
 * list is still empty.
 */
package com.ixvador.qijianghelp.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvador.qijianghelp.activity.common.VideoDetailListActivity;
import com.ixvador.qijianghelp.activity.live.LivePullActivity;
import com.ixvador.qijianghelp.activity.videorecord.utils.LocationHelper;
import com.ixvador.qijianghelp.adapter.VideoSameCityAdapter;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.bean.VideoZoneBean;
import com.ixvador.qijianghelp.bean.net.SameCityBean;
import com.ixvador.qijianghelp.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class SameCityFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.locationCity)
    TextView mLocationCity;
    private VideoSameCityAdapter hotAdapter;
    /**
     * Page last requested. It starts at 1, is reset to 1 on refresh, is raised by one on load-more
     * and is lowered again when that request fails.
     */
    private int reqDataPage = 1;
    /**
     * Backing list given to the adapter and to the detail screen. Only a page-1 reply clears it.
     */
    private ArrayList<VideoZoneBean> dataList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_same_city;
    }

    @Override
    protected void initView(View mView) {
        hotAdapter = new VideoSameCityAdapter(dataList);
        // Two columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.setAdapter(hotAdapter);
        // Shows the last known city and district before any new fix; getVideoData overwrites it
        // after a successful fix.
        mLocationCity.setText(LocationHelper.getCityAndDistrict());
    }

    @Override
    protected void initListener() {
        // Passes the whole list, the tapped position and the current page number to the detail
        // screen.
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 设置播放参数
                VideoDetailListActivity.invoke(mActivity, 17, dataList, position, reqDataPage, true);
            }
        });
        hotAdapter.addChildClickViewIds(R.id.txLivingTag); //主播正在直播标记被点击
        hotAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the living tag is registered as a child click view, but the id is still
                // checked before acting.
                if (view.getId() == R.id.txLivingTag) {
                    VideoZoneBean bean = ((VideoZoneBean) hotAdapter.getData().get(position));
                    // A tap only leads to the live screen when the item is marked as living and
                    // has a non-empty user id. In every other case nothing happens.
                    if (bean.isLiving()) {
                        VideoZoneBean item = (VideoZoneBean) hotAdapter.getItem(position);
                        String userId = item.getUserId();
                        if (!StringUtil.isEmpty(userId)) {
                            LivePullActivity.invoke(mActivity, userId);
                        }
                    }
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reqDataPage = 1;
                getVideoData();
                // Closes the refresh header right away rather than in the network callback, so its
                // success flag does not reflect the request result.
                mSmartRefreshLayout.finishRefresh(true);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so that getSameCityData sends the next page. onError
                // lowers it again if the request fails: a failing page 3 leaves the value at 2.
                reqDataPage = reqDataPage + 1;
                getVideoData();
            }
        });
    }

    private void getVideoData() {
        // When no relocation is needed, the location already stored is used directly.
        if (LocationHelper.isNeedReLocation()) {
            LocationHelper.getLocation(mActivity, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Stops updates after the first callback, so each load takes only one fix.
                    LocationHelper.stopLocationOption();
                    if (aMapLocation != null) {
                        // Error code 0 marks a successful fix. It is stored because
                        // getSameCityData reads the coordinates back from LocationHelper, not from
                        // this object.
                        if (aMapLocation.getErrorCode() == 0) {
                            LocationHelper.setLocationBean(aMapLocation);
                            mLocationCity.setText(String.format("%s%s", aMapLocation.getCity(), aMapLocation.getDistrict()));
                            getSameCityData();
                        } else {
                            // The null check guards against the bound view having been cleared
                            // before the callback arrives.
                            if (mSmartRefreshLayout != null) {
                                mSmartRefreshLayout.finishLoadMore(false);
                            }
                            LogUtils.e("LocationError", "location Error, ErrCode:"
                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                    + aMapLocation.getErrorInfo());
                        }
                    }
                }
            });
        } else {
            getSameCityData();
        }

    }

    private void getSameCityData() {

        // All four request parameters come from the location stored in LocationHelper, so an
        // earlier fix must have set it.
        String lng = LocationHelper.getLocationBean().getLongitude();
        String lat = LocationHelper.getLocationBean().getLatitude();
        String district = LocationHelper.getLocationBean().getDistrict();
        String cityCode = LocationHelper.getLocationBean().getCityCode();
        HttpUtil.getCityVideo(reqDataPage, lng, lat, district, cityCode, new JsonCallback<ResponseBean<List<SameCityBean.DataBean>>>() {
            @Override
            protected void onResult(ResponseBean<List<SameCityBean.DataBean>> result) {
                dissmissLoading();
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore(true);
                }
                if (result != null) {
                    List<VideoZoneBean> newItems = createItem(result.data);
                    // Page 1 replaces the list (refresh or first load) and any higher page
                    // appends. For example, 10 items on page 1 and then 10 on page 2 give 20
                    // items.
                    if (reqDataPage == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(newItems);
                    hotAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<ResponseBean<List<SameCityBean.DataBean>>> response) {
                dissmissLoading();
                // Undoes the increment made by load-more, but never goes below 1.
                if (reqDataPage > 1) {
                    reqDataPage--;
                }
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Converts each server record into the grid's item type, in order. A null list becomes an
     * empty list, so the caller can append the result without a check.
     */
    private List<VideoZoneBean> createItem(List<SameCityBean.DataBean> data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<VideoZoneBean> items = new ArrayList<>(data.size());
        for (int i = 0; i < data.size(); i++) {
            items.add(VideoZoneBean.parseBySameCityBean(data.get(i)));
        }
        return items;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the list is empty, so returning to the fragment keeps the pages already
        // loaded.
        if (dataList.size() == 0) {
            getVideoData();
        }
    }
}
