/*
 * Hosts three pages in a ViewPager (recommend, same city and follow) under a custom three-tab
 * header. selectTab keeps the pager position, the header styling and the static homeIndex in step,
 * and is reached both from header clicks and from onPageSelected after a swipe. The middle header
 * label shows the district: getLocation sets it from a fresh AMap fix, onResume sets it from
 * LocationHelper's stored location, and a LocationEvent over EventBus sets it again. The follow
 * tab has a count badge that is refreshed from the server on each resume.
 */
package com.ixvador.qijianghelp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.example.miaoyin.R;
import com.koloce.kulibrary.adapter.KFragmentAdapter;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.ixvador.qijianghelp.activity.SearchActivity;
import com.ixvador.qijianghelp.activity.videorecord.utils.LocationHelper;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.bean.LocationEvent;
import com.ixvador.qijianghelp.fragment.home.FollowFragment;
import com.ixvador.qijianghelp.fragment.home.RecommendFragment;
import com.ixvador.qijianghelp.fragment.home.SameCityFragment;
import com.ixvador.qijianghelp.utils.HttpUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页--推荐、同城、关注页
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = "HomeFragment";
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mRecommendTv)
    TextView mRecommendTv;
    @BindView(R.id.mRecommendLine)
    View mRecommendLine;
    @BindView(R.id.mRecommendRl)
    RelativeLayout mRecommendRl;
    @BindView(R.id.mHotTv)
    TextView mHotTv;
    @BindView(R.id.mHotLine)
    View mHotLine;
    @BindView(R.id.mHotRl)
    RelativeLayout mHotRl;
    @BindView(R.id.mNearbyTv)
    TextView mNearbyTv;
    @BindView(R.id.mmNearbyNum)
    TextView mmNearbyNum;
    @BindView(R.id.mNearbyLine)
    View mNearbyLine;
    @BindView(R.id.mNearbyRl)
    RelativeLayout mNearbyRl;
    /**
     * The page order fixes the tab indices used everywhere else: 0 is recommend, 1 is same city
     * and 2 is follow.
     */
    private ArrayList<Fragment> mFragments; // Fragment列表数据
    RecommendFragment recommendFragment;
    SameCityFragment sameCityFragment;
    FollowFragment followFragment;
    /**
     * Holds the last tab passed to selectTab; because it is static, all instances share it and it
     * can be read without a reference to this fragment.
     */
    public static int homeIndex = 0;//主页切换导航栏索引

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View mView) {
        // Registered here and unregistered in onDestroy, so LocationEvents are delivered only
        // between view setup and destruction.
        EventBus.getDefault().register(this);
        initFragments();
        KFragmentAdapter myAdapter = new KFragmentAdapter(getChildFragmentManager(), mFragments);
        // With three pages, a limit of 3 keeps every page alive instead of destroying pages two
        // steps away.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(myAdapter);
        // Moving to page 1 before the change listener is added fires no onPageSelected. The
        // following selectTab(1, false) finds the pager already at 1, so it only records homeIndex
        // = 1 and leaves the header as the layout defines it.
        mViewPager.setCurrentItem(1, false);
        mViewPager.addOnPageChangeListener(this);
        selectTab(1, false);
        getLocation();
    }

    /**
     * 刷新改变位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(LocationEvent locationEvent) {
        // The event's own content is not read; the district comes from the location that
        // LocationHelper currently holds.
        mHotTv.setText(LocationHelper.getLocationBean().getDistrict());
    }

    /**
     * 高德地图定位
     */
    private void getLocation() {
        // When LocationHelper reports no need to relocate, the label falls back to the fixed text
        // "同城".
        if (LocationHelper.isNeedReLocation()) {
            LocationHelper.getLocation(mActivity, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation item) {
                    // Locating stops on the first callback, so each getLocation call handles one
                    // result.
                    LocationHelper.stopLocationOption();
                    if (item != null) {
                        // Only error code 0 is treated as a fix. It is stored in LocationHelper,
                        // where onResume and the event handler read it later; any other code is
                        // only logged and the label stays as it was.
                        if (item.getErrorCode() == 0) {
                            LocationHelper.setLocationBean(item);
                            mHotTv.setText(String.format("%s", item.getDistrict()));

                        } else {
                            LogUtils.e("LocationError",
                                    "location Error, ErrCode:"
                                            + item.getErrorCode() + ", errInfo:"
                                            + item.getErrorInfo());
                        }
                    }
                }
            });

        } else {
            mHotTv.setText("同城");
        }
    }

    private void initFragments() {
        mFragments = new ArrayList<>();
        recommendFragment = new RecommendFragment();
        sameCityFragment = new SameCityFragment();
        followFragment = new FollowFragment();
        mFragments.add(recommendFragment);
        mFragments.add(sameCityFragment);
        mFragments.add(followFragment);
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.mRecommendRl, R.id.mHotRl, R.id.mNearbyRl, R.id.ivSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRecommendRl:
                selectTab(0, false);
                break;
            case R.id.mHotRl:
                selectTab(1, false);
                break;
            case R.id.mNearbyRl:
                selectTab(2, false);
                break;
            case R.id.ivSearch:
                ActivityUtils.startActivity(SearchActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label from the stored location each time the fragment resumes.
        mHotTv.setText(LocationHelper.getLocationBean().getDistrict());
        updateFollowVideoNum();
    }

    /**
     * 更新关注视频数量
     */
    private void updateFollowVideoNum() {
        HttpUtil.getFollowVideoNum(new JsonCallback<ResponseBean<String>>() {
            @Override
            protected void onResult(ResponseBean<String> result) {
                // A count that StringUtil.isEmpty reports as empty hides the badge; any other
                // string is shown unchanged.
                if (StringUtil.isEmpty(result.data)) {
                    mmNearbyNum.setVisibility(View.GONE);
                } else {
                    mmNearbyNum.setVisibility(View.VISIBLE);
                    mmNearbyNum.setText(result.data);
                }
            }
        });
    }

    /**
     * isChange forces a restyle when the pager is already at position; onPageSelected passes true
     * because a swipe has already moved the pager. A header click passes false. For example,
     * clicking tab 0 while on tab 1 calls setCurrentItem(0), which fires onPageSelected(0) and a
     * nested selectTab(0, true) before this call restyles again.
     */
    private void selectTab(int position, boolean isChange) {
        int currentItem = mViewPager.getCurrentItem();
        homeIndex = position;
        if (currentItem != position || isChange) {
            mViewPager.setCurrentItem(position, false);

            mRecommendTv.setTextColor(Color.parseColor("#FFFFFF"));
            // The selected tab gets 22sp bold text and a visible underline; the other tabs get
            // 17sp normal text. Using INVISIBLE rather than GONE keeps each underline's space, so
            // the header does not shift.
            mRecommendTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 0 ? 22f : 17f);
            mRecommendTv.setTypeface(Typeface.defaultFromStyle(position == 0 ? Typeface.BOLD : Typeface.NORMAL));
            mRecommendLine.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

            mHotTv.setTextColor(Color.parseColor("#FFFFFF"));
            mHotTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 1 ? 22f : 17f);
            mHotTv.setTypeface(Typeface.defaultFromStyle(position == 1 ? Typeface.BOLD : Typeface.NORMAL));
            mHotLine.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);

            mNearbyTv.setTextColor(Color.parseColor("#FFFFFF"));
            mNearbyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 2 ? 22f : 17f);
            mNearbyTv.setTypeface(Typeface.defaultFromStyle(position == 2 ? Typeface.BOLD : Typeface.NORMAL));
            mNearbyLine.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
