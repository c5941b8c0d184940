/*
 * Shows two swipeable pages, a fan list and a followed-user list, in a ViewPager with a tab label
 * for each above it. initView builds the fragment list before creating the adapter, so the pager
 * has its pages before its position is set. Tab clicks and page swipes both end in selectTab,
 * which moves the pager and restyles both labels, so the labels follow the pager whichever way the
 * page changes. The back icon closes the screen.
 */
package com.ixvador.qijianghelp.activity.message;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.miaoyin.R;
import com.koloce.kulibrary.adapter.KFragmentAdapter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.fragment.fan.AttentionUserFragment;
import com.ixvador.qijianghelp.fragment.fan.FanFragment;

import java.util.ArrayList;

/**
 * 粉丝和关注 页面
 */
public class FanActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.mFanTabTv)
    TextView mFanTabTv;
    @BindView(R.id.mAttentionTabTv)
    TextView mAttentionTabTv;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Position in this list is the page index that selectTab and onPageSelected use: 0 is
     * FanFragment and 1 is AttentionUserFragment.
     */
    private ArrayList<Fragment> mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fan;
    }

    @Override
    protected void initView() {
        initFragments();
        KFragmentAdapter myAdapter = new KFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(myAdapter);
        // The listener is attached only afterwards, so this first selection does not run
        // selectTab, and the labels start with whatever styling the layout gives them.
        mViewPager.setCurrentItem(0, false);
        // With only two pages, a limit of 2 keeps both fragments alive when the other page is
        // showing.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void initListener() {

    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        mFragments = new ArrayList<>();
        FanFragment fanFragment = new FanFragment();
        AttentionUserFragment attentionUserFragment = new AttentionUserFragment();
        mFragments.add(fanFragment);
        mFragments.add(attentionUserFragment);
    }

    @OnClick({R.id.iv_left_back, R.id.mAttentionTabTv, R.id.mFanTabTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mFanTabTv:
                selectTab(0);
                break;
            case R.id.mAttentionTabTv:
                selectTab(1);
                break;
            case R.id.iv_left_back:
                finish();
                break;
        }
    }

    /**
     * vp当前页
     *
     * @param index 位置
     */
    private void selectTab(int index) {
        // After a tab click this changes the page, which fires onPageSelected and calls selectTab
        // again with the same index; the second setCurrentItem targets the page already shown, so
        // the calls stop there.
        mViewPager.setCurrentItem(index, false);
        // The selected label gets the dark colour at 18sp and the other the light colour at 16sp;
        // for example, index 1 makes the fan label light at 16sp and the attention label dark at
        // 18sp.
        mFanTabTv.setTextColor(index == 0 ? Color.parseColor("#292722") : Color.parseColor("#CDCCCB"));
        mFanTabTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == 0 ? 18 : 16);
        mAttentionTabTv.setTextColor(index == 1 ? Color.parseColor("#292722") : Color.parseColor("#CDCCCB"));
        mAttentionTabTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == 1 ? 18 : 16);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        selectTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


}
