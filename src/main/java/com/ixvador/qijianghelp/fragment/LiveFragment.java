/*
 * Hosts the live page: three child pages in a ViewPager under a three-tab header, a search button,
 * and a button that creates a voice room for the logged-in user. selectTab keeps the pager
 * position, the header styling and the static homeIndex in step, and is reached from header clicks
 * and from onPageSelected after a swipe. The header views reuse the home layout's ids, so the
 * mRecommend*, mHot* and mNearby* views are the headers for tabs 0, 1 and 2.
 */
package com.ixvador.qijianghelp.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.miaoyin.R;
import com.koloce.kulibrary.adapter.KFragmentAdapter;
import com.tencent.mmkv.MMKV;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.activity.SearchActivity2;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.fragment.live.LiveAttentionFragment;
import com.ixvador.qijianghelp.fragment.live.NearbyFragment;
import com.ixvador.qijianghelp.fragment.live.RecommndFragment;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAnchorActivity;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;

import java.util.ArrayList;

/**
 * 直播页--关注、推荐、附近
 */
public class LiveFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = "LiveFragment";
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mRecommendTv)
    TextView attention_tv;
    @BindView(R.id.mRecommendLine)
    View attention_v;
    @BindView(R.id.mRecommendRl)
    RelativeLayout attention_rl;
    @BindView(R.id.mHotTv)
    TextView recommend_tv;
    @BindView(R.id.mHotLine)
    View recommend_v;
    @BindView(R.id.mHotRl)
    RelativeLayout recommend_rl;
    @BindView(R.id.mNearbyTv)
    TextView nearby_tv;
    @BindView(R.id.mNearbyLine)
    View nearby_v;
    @BindView(R.id.mNearbyRl)
    RelativeLayout nearby_rl;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.start_img)
    ImageView startImg;

    /**
     * The order sets the tab indices: 0 is LiveAttentionFragment (held in recommendFragment), 1 is
     * RecommndFragment and 2 is NearbyFragment.
     */
    private ArrayList<Fragment> mFragments; // Fragment列表数据
    LiveAttentionFragment recommendFragment;
    NearbyFragment nearbyFragment;
    RecommndFragment recommndFragment;
    /**
     * Separate from HomeFragment.homeIndex; this holds the last tab passed to selectTab in this
     * fragment.
     */
    public static int homeIndex = 0;// 主页切换导航栏索引
    private TimePickerView mTimePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initView(View mView) {

        initFragments();
        KFragmentAdapter myAdapter = new KFragmentAdapter(
                getChildFragmentManager(), mFragments);
        // A limit of 3 keeps all three pages alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(myAdapter);
        // The pager starts at 0 before any listener is added. selectTab(1, true) then finds 0 !=
        // 1, moves to 1 (firing onPageSelected(1) and a nested selectTab) and styles the header,
        // so the page opens on tab 1.
        mViewPager.setCurrentItem(0, false);
        mViewPager.addOnPageChangeListener(this);
        selectTab(1, true);

    }

    private void initFragments() {
        mFragments = new ArrayList<>();
        recommendFragment = new LiveAttentionFragment();
        nearbyFragment = new NearbyFragment();
        recommndFragment = new RecommndFragment();
        mFragments.add(recommendFragment);
        mFragments.add(recommndFragment);
        mFragments.add(nearbyFragment);
    }

    @Override
    protected void initListener() {
        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toNextActivity(SearchActivity2.class);
            }
        });
        // App's user model is read for the default name, the id, the name and the avatar, so it
        // must be set before this button is tapped.
        startImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room name is read from MMKV under "roomName"; when nothing is stored, it
                // falls back to the user's name followed by "的房间". The avatar is passed twice.
                MMKV kv = MMKV.defaultMMKV();
                VoiceRoomAnchorActivity.createRoom(getContext(),
                        kv.getString("roomName", App.getInstance().getUsermodel().getName() + "的房间"),
                        App.getInstance().getUsermodel().getId(),
                        App.getInstance().getUsermodel().getName(),
                        App.getInstance().getUsermodel().getAvatar(),
                        App.getInstance().getUsermodel().getAvatar(),
                        2,
                        false);
            }
        });
    }


    @OnClick({R.id.mRecommendRl, R.id.mHotRl, R.id.mNearbyRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRecommendRl:
                selectTab(0, false);
                break;
            case R.id.mHotRl:
                selectTab(1, false);
                break;
            // This case falls through into default, which only breaks, so it ends the same way as
            // the other cases.
            case R.id.mNearbyRl:
                selectTab(2, false);
            default:
                break;
        }
    }

    /**
     * Restyles only when the target differs from the current page or isChange forces it;
     * onPageSelected passes true because the pager has already moved to position by then.
     */
    private void selectTab(int position, boolean isChange) {
        int currentItem = mViewPager.getCurrentItem();
        homeIndex = position;
        if (currentItem != position || isChange) {
            mViewPager.setCurrentItem(position, false);

            // The selected tab gets 18sp bold text and a visible underline; the others get 14sp
            // normal text and an invisible underline that still takes up space.
            attention_tv.setTextColor(Color.parseColor("#000000"));
            attention_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 0 ? 18f : 14f);
            attention_tv.setTypeface(Typeface.defaultFromStyle(position == 0 ? Typeface.BOLD : Typeface.NORMAL));
            attention_v.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

            recommend_tv.setTextColor(Color.parseColor("#000000"));
            recommend_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 1 ? 18f : 14f);
            recommend_tv.setTypeface(Typeface.defaultFromStyle(position == 1 ? Typeface.BOLD : Typeface.NORMAL));
            recommend_v.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);

            nearby_tv.setTextColor(Color.parseColor("#000000"));
            nearby_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 2 ? 18f : 14f);
            nearby_tv.setTypeface(Typeface.defaultFromStyle(position == 2 ? Typeface.BOLD : Typeface.NORMAL));
            nearby_v.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);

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
}
