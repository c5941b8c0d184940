/*
 * Shows a bill screen with two tabs, income and expenses, each backed by a BillFragment in a
 * ViewPager. initView builds the fragments and the pager adapter first, then the top bar, then the
 * tabs. initTabAndPager relies on that order, because it sets mPagerAdapter on the pager before
 * linking the tab segment to it. Double-tapping a tab clears its sign count view, and the
 * right-hand clear text only shows a toast.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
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

/**
 * 我的账单
 */
public class BillActivity extends BaseActivity {


    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;

    List<BillFragment> fragmentList;
    BillAdapter mPagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initView() {
        initFragment();
        initTopBar();
        initTabAndPager();
    }

    private void initFragment() {
        // BillFragment(0) sits at page 0 and BillFragment(1) at page 1, the same order in which
        // the income and expenses tabs are added later.
        fragmentList = new ArrayList<>(2);

        fragmentList.add(new BillFragment(0));
        fragmentList.add(new BillFragment(1));

        // With this behavior only the page on screen is moved to the resumed state; the
        // neighbouring pages stay started.
        mPagerAdapter = new BillAdapter(mActivity.getSupportFragmentManager(), fragmentList, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

    }

    private void initTopBar() {
        mTopBar.setTitle("我的账单");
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

        // 设置当前加载的界面
        mContentViewPager.setCurrentItem(0, false);

        QMUITabBuilder builder = mTabSegment.tabBuilder();
        builder.setGravity(Gravity.CENTER);
        // The indicator height is 2 dp converted to pixels for this screen, for example 4 px at a
        // density of 2.
        int indicatorHeight = QMUIDisplayHelper.dp2px(mActivity, 2);
        // 设置指示器
        mTabSegment.setIndicator(new QMUITabIndicator(indicatorHeight, false, true));

        //  设置图标颜色是否跟随选中状态改变
        builder.setDynamicChangeIconColor(true);
        // tab要素
        QMUITab cls = builder.setText(getString(R.string.income)).
                setColorAttr(com.ixvador.uilibrary.R.attr.qmui_config_color_gray_1, com.qmuiteam.qmui.R.attr.qmui_config_color_black).
                build(mActivity);
        // The same builder is reused, so class2 keeps the gravity and color settings and only the
        // text changes.
        QMUITab class2 = builder.setText(getString(R.string.expenses)).
                setColorAttr(com.ixvador.uilibrary.R.attr.qmui_config_color_gray_1, com.qmuiteam.qmui.R.attr.qmui_config_color_black).
                build(mActivity);

        // 添加tab
        mTabSegment.addTab(cls);
        mTabSegment.addTab(class2);
        // 绑定viewpager一定要有adapter并且已经设置好了
        // 并且必须要在QMUITabSegment 初始化信息后调用
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        // 在addTab完后调用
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
                // Removes the count badge on the double-tapped tab; the other three callbacks do
                // nothing.
                mTabSegment.clearSignCountView(index);
            }
        });

    }
}
