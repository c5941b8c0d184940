/*
 * Builds a screen with a one-item media banner above tabbed voice room lists, one tab per room
 * type returned by the server. initView binds views, fills the banner list, and creates the banner
 * adapter and its video manager. initListener requests the room types. On a 200 response it saves
 * them as JSON in MMKV under "room_type" and calls initTabs, so tabs exist only after a successful
 * reply. onPause and onResume forward to the video manager, and onDestroy releases the bindings.
 */
package com.ixvador.qijianghelp.fragment.live;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.tencent.mmkv.MMKV;
import com.ixvador.qijianghelp.adapter.BaseFragmentPagerAdapter;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.bean.RoomTypeBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.list.VoiceRoomListFragment;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.banner.ChangeBanner;
import com.ixvador.qijianghelp.utils.banner.adapter.MediaVideoBannerAdapter;
import com.ixvador.qijianghelp.utils.banner.manager.BannerVideoManager;
import com.ixvador.qijianghelp.utils.bean.ResourceBean;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class RecommndFragment extends BaseFragment {

    @BindView(com.ixvador.uilibrary.R.id.tabs)
    QMUITabSegment mTabSegment;
    private Unbinder unbinder;
    @BindView(R.id.qm_view_pager)
    QMUIViewPager mContentViewPager;
    @BindView(R.id.banner)
    ChangeBanner banner;
    private List<ResourceBean> dataList;
    private MediaVideoBannerAdapter mAdapter;
    private BannerVideoManager mBannerVideoManager;
    private List<RoomTypeBean> roomTypeBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommnd;
    }

    @Override
    protected void initView(View mView) {
        // The returned unbinder is kept so onDestroy can release these bindings.
        unbinder = ButterKnife.bind(getActivity());
        // dataList must be filled first, because the adapter and the video manager are both handed
        // this same list.
        initDataList();
        mAdapter = new MediaVideoBannerAdapter(getActivity(), dataList);
        banner.isAutoLoop(false);
        banner.setAdapter(mAdapter).setIndicator(new CircleIndicator(getActivity())).setIndicatorGravity(1);
        // The manager is given the banner, the adapter and the list together, so it works on the
        // same items the banner shows.
        mBannerVideoManager = new BannerVideoManager(getActivity(), banner, mAdapter, dataList);
        mBannerVideoManager.setPageChangeMillis(5000);
        mBannerVideoManager.setVideoPlayLoadWait(500);
    }

    /**
     * Builds two sequences from roomTypeBeans in the same order: fragments and tabs. Tab index i
     * therefore matches fragments.get(i), and the selection listener depends on that match for its
     * casts. An empty list produces no pages and no tabs.
     */
    private void initTabs(List<RoomTypeBean> roomTypeBeans) {
        final List<Fragment> fragments = new ArrayList<>();

        for (RoomTypeBean roomTypeBean : roomTypeBeans) {
            VoiceRoomListFragment voiceRoomListFragment = new VoiceRoomListFragment();
            // Each list fragment receives its type id minus one as a string, so id 3 becomes "2".
            voiceRoomListFragment.setmString(String.valueOf(roomTypeBean.getId() - 1));
            fragments.add(voiceRoomListFragment);
        }
        BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mContentViewPager.setAdapter(baseFragmentPagerAdapter);
        mContentViewPager.setCurrentItem(0);
        QMUITabIndicator tabIndicator = new QMUITabIndicator(4, false, true);
        // 对 Tab 进行配置
        QMUITabBuilder tabBuilder = mTabSegment.tabBuilder();
        @ColorInt
        int mSelectColor = QMUIResHelper.getAttrColor(getContext(), com.qmuiteam.qmui.R.attr.qmui_config_color_red);
        @ColorInt
        int mUnselectColor = QMUIResHelper.getAttrColor(getContext(), com.qmuiteam.qmui.R.attr.qmui_config_color_black);

        // Both text sizes are given in dp and converted to pixels for the current screen before
        // they reach the builder.
        tabBuilder.skinChangeWithTintColor(false).setTextSize(QMUIDisplayHelper.dp2px(getContext(), 12),
                QMUIDisplayHelper.dp2px(getContext(), 14));
        tabBuilder.setDynamicChangeIconColor(false).setColorAttr(mSelectColor, mUnselectColor);
        // The same builder is reused for every tab. Each setText followed by build creates a tab
        // that shares the styling set above.
        for (RoomTypeBean roomTypeBean : roomTypeBeans) {
            mTabSegment.addTab(tabBuilder.setText(roomTypeBean.getName()).build(getActivity()));
        }
        // One 16dp value serves as both the spacing between tabs and the left and right padding of
        // the segment.
        final int space = convertDpToPixel(16);
        // Selecting, unselecting or reselecting a tab each reload that tab's room list through
        // getRoomList2. Switching from tab 0 to tab 1 therefore reloads both lists. A double tap
        // does nothing.
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                VoiceRoomListFragment baseFragment = (VoiceRoomListFragment) fragments.get(index);
                baseFragment.getRoomList2();
            }

            @Override
            public void onTabUnselected(int index) {

                VoiceRoomListFragment baseFragment = (VoiceRoomListFragment) fragments.get(index);
                baseFragment.getRoomList2();
            }

            @Override
            public void onTabReselected(int index) {
                VoiceRoomListFragment baseFragment = (VoiceRoomListFragment) fragments.get(index);
                baseFragment.getRoomList2();
            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
        mTabSegment.setIndicator(tabIndicator);
        mTabSegment.setHasTransientState(true);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.setHorizontalScrollBarEnabled(false);
        // This links the pager and the tab segment so that swiping pages and choosing tabs stay in
        // step.
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        mTabSegment.setPadding(space, 0, space, 0);
    }

    @Override
    protected void initListener() {
        // The reply arrives in onResult. Code 200 is the only success path; any other code shows
        // the server message as a short toast and builds no tabs.
        HttpUtil.getRoomTType(new JsonCallback<XHResponseBean<List<RoomTypeBean>>>() {
            @Override
            protected void onResult(XHResponseBean<List<RoomTypeBean>> s) {
                if (s.code == 200) {
                    MMKV mmkv = MMKV.defaultMMKV();
                    // Overwrites any earlier "room_type" value in the default MMKV store with the
                    // pretty-printed JSON of the list.
                    mmkv.encode("room_type", toJson(s.data));
                    initTabs(s.data);
                } else {
                    ToastUtils.showShort(s.message);
                }
            }
        });
    }

    /**
     * Creates a new pretty-printing Gson on each call; a null argument serializes to the text
     * "null".
     */
    public static String toJson(Object src) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        return gson.toJson(src);
    }

    /**
     * The banner always starts with exactly one item of type 1 that points at a fixed image URL.
     */
    private void initDataList() {
        dataList = new ArrayList<>();

        ResourceBean bean = new ResourceBean();
        bean.setType(1);
        bean.setUrl("https://media.example/banner1.png");
        dataList.add(bean);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This depends on initView having run earlier, since mBannerVideoManager is only created
        // there.
        mBannerVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBannerVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Same conversion as used elsewhere: dp times density, truncated, so 16dp at density 3 gives
     * 48px.
     */
    private int convertDpToPixel(int dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int px = (int) (dp * metrics.density);
        return px;
    }
}
