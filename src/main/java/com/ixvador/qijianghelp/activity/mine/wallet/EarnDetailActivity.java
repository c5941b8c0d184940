/*
 * Shows earnings records as three swipeable pages, each a BillFragment, under a QMUI tab strip.
 * initView builds the fragments and their adapter, then the top bar, then links the tabs to the
 * pager. The adapter therefore exists before it is attached. The strip and the pager are linked by
 * index, so the order of the tabs must match the order of the fragments.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.ixvador.qijianghelp.adapter.BillAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class EarnDetailActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;

    BillAdapter mPagerAdapter;

    /**
     * Page order: index 0 holds BillFragment(3), index 1 BillFragment(2) and index 2
     * BillFragment(4). These line up with the gift, ride and maintenance tabs added in
     * initTabAndPager.
     */
    List<BillFragment> fragmentList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_earn_detail;
    }

    @Override
    protected void initView() {

        // Must run before initTabAndPager, which hands mPagerAdapter to the ViewPager.
        initFragment();
        initTopBar();
        initTabAndPager();

    }

    private void initFragment() {

        fragmentList = new ArrayList<>(2);
        fragmentList.add(new BillFragment(3));
        fragmentList.add(new BillFragment(2));
        fragmentList.add(new BillFragment(4));
        mPagerAdapter = new BillAdapter
                (mActivity.getSupportFragmentManager(), fragmentList, 1);
    }

    private void initTopBar() {
        mTopBar.setTitle("收益记录");
        // The right-hand text only raises a toast; nothing in this class removes records.
        mTopBar.setRightText(getString(R.string.clear));
        mTopBar.setOnRightTextClickListener(new TopBar.onRightTextClickListener() {
            @Override
            public void onRightTextClickListener(View v) {
                toast("清除记录");
            }
        });
    }

    @Override
    protected void initListener() {

    }

    private void initTabAndPager() {

        mContentViewPager.setAdapter(mPagerAdapter);
        // Passing false jumps straight to the first page without a scroll animation.
        mContentViewPager.setCurrentItem(0, false);

        // One builder is reused for all three tabs. Each build call produces a separate tab that
        // carries the gravity and colors set so far plus its own text.
        QMUITabBuilder builder = mTabSegment.tabBuilder().setGravity(Gravity.CENTER);

        // The indicator thickness of 2dp is converted to pixels for the current screen, e.g. 6px
        // at a density of 3.
        int size = QMUIDisplayHelper.dp2px(mActivity, 2);
        mTabSegment.setIndicator(new QMUITabIndicator(size, false, true));
        builder.setDynamicChangeIconColor(true);

        QMUITab gift = builder.setText(getString(R.string.gift_income))
                .setColorAttr(com.ixvador.uilibrary.R.attr.qmui_config_color_gray_1,
                        com.qmuiteam.qmui.R.attr.qmui_config_color_black)
                .build(mActivity);
        QMUITab ride = builder.setText(getString(R.string.ride_income))
                .setColorAttr(com.ixvador.uilibrary.R.attr.qmui_config_color_gray_1,
                        com.qmuiteam.qmui.R.attr.qmui_config_color_black)
                .build(mActivity);
        QMUITab fix = builder.setText(getString(R.string.maintain_income))
                .setColorAttr(com.ixvador.uilibrary.R.attr.qmui_config_color_gray_1,
                        com.qmuiteam.qmui.R.attr.qmui_config_color_black)
                .build(mActivity);
        mTabSegment.addTab(gift);
        mTabSegment.addTab(ride);
        mTabSegment.addTab(fix);

        // Links tab selection and page swipes by index. The false flag keeps the three tabs built
        // above instead of titles taken from the adapter.
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        // Fixed mode splits the strip's width evenly between the three tabs.
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);

        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onDoubleTap(int index) {
                // A double tap clears any badge count shown on that tab.
                mTabSegment.clearSignCountView(index);
            }
        });
    }


}
