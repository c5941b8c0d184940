/*
 * Builds the profile tab: a header of user details and counters, a three-page pager of the user's
 * videos, collected videos and liked videos, and a grid of entries that mostly open
 * OutLinkActivity with an integer "type" extra. initView creates UserMsgPresenter before building
 * the pages, because the works page's refresh callback calls it. Each onResume posts an
 * EventMessage over EventBus, which the collect and like pages subscribe to so they reload, and
 * then asks the presenter for user data. The presenter answers through getUserMsg, and
 * onHttpStart/onHttpFinish show and hide the loading view around the request. Tab taps and page
 * swipes both end in selectTab, so tab styling follows the current page.
 */
package com.ixvador.qijianghelp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.koloce.kulibrary.adapter.KFragmentAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.ixvador.qijianghelp.activity.mine.chang.EditProfileActivity;
import com.ixvador.qijianghelp.activity.mine.chang.presenter.IUserMsgView;
import com.ixvador.qijianghelp.activity.mine.chang.presenter.UserMsgPresenter;
import com.ixvador.qijianghelp.activity.mine.setting.SettingActivity;
import com.ixvador.qijianghelp.activity.mine.validate.UserValidateActivity;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.bean.UserMsgBean;
import com.ixvador.qijianghelp.event.EventMessage;
import com.ixvador.qijianghelp.outlink.OutLinkActivity;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.ixvador.qijianghelp.view.DrawableTextView;
import com.ixvador.qijianghelp.view.ViewPagerForScrollView;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页-我
 */
public class MineFragment extends BaseFragment implements ViewPager.OnPageChangeListener, IUserMsgView {
    @BindView(R.id.mIvHeader)
    ImageView mIvHeader;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvAge)
    TextView mTvAge;
    @BindView(R.id.mTvCity)
    TextView mTvCity;
    @BindView(R.id.mTvGiveUp)
    TextView mTvGiveUp;
    @BindView(R.id.mTvFollow)
    TextView mTvFollow;
    @BindView(R.id.mTvShop)
    TextView mTvShop;
    @BindView(R.id.mTvFans)
    TextView mTvFans;
    @BindView(R.id.mWorksTabTv)
    TextView mWorksTabTv;
    @BindView(R.id.mCollectTabTv)
    TextView mCollectTabTv;
    @BindView(R.id.mLoveTabTv)
    TextView mLoveTabTv;
    @BindView(R.id.mViewPager)
    ViewPagerForScrollView mViewPager;
    @BindView(R.id.icSex)
    ImageView icSex;
    @BindView(R.id.mQrCodeLl)
    LinearLayout mQrCodeLl;
    @BindView(R.id.mContactUsLl)
    LinearLayout mContactUsLl;
    @BindView(R.id.mFeedBackLl)
    LinearLayout mFeedBackLl;
    @BindView(R.id.mAboutPlatformLl)
    LinearLayout mAboutPlatformLl;
    /**
     * Pages in tab order: works at 0, collect at 1, like at 2. These indexes match selectTab and
     * the positions the pages register with the pager.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Read from UserHelper in initFragments and handed to all three pages.
     */
    private String mUserId = null;
    /**
     * Fetches the user record. Its result comes back through getUserMsg below.
     */
    private UserMsgPresenter mPresenter;
    @BindView(R.id.user_id)
    TextView user_id;
    /**
     * 设置
     */
    @BindView(R.id.mSettingIv)
    ImageView mSettingIv;
    /**
     * 用户信息
     */
    @BindView(R.id.mUserInfoLl)
    LinearLayout mUserInfoLl;
    @BindView(R.id.shopIcon)
    DrawableTextView shopIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View mView) {
        // The presenter must exist before initFragments runs, since the works page callback set
        // there calls mPresenter.getUserMsg.
        mPresenter = new UserMsgPresenter(getActivity(), this);
        initFragments();
        KFragmentAdapter myAdapter = new KFragmentAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setCurrentItem(0, false);
        // A limit of 3 covers every other page of the three, so no page falls outside the pager's
        // offscreen range while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(myAdapter);
        // Resets the pager for page 0, the starting page. onPageSelected repeats this for each
        // page selected later.
        mViewPager.resetHeight(0);
        // The shop icon shows when either test passes. For example, canAddGoods false with
        // ordermoney 0 still makes it visible, and it is hidden only when goods can't be added and
        // ordermoney is non-zero.
        shopIcon.setVisibility(UserHelper.canAddGoods() || UserHelper.ordermoney() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the pages in the order the tabs use. The same pager and user id go to each page so it
     * can register itself and load data for that user.
     */
    private void initFragments() {
        mFragments = new ArrayList<>();
        mUserId = UserHelper.getUserId();
        MyVideoFragment mWorksFragment = new MyVideoFragment(mViewPager, mUserId, "mineType");
        MyFollowFragment mCollectFragment = new MyFollowFragment(mViewPager, mUserId);
        MyLoveFragment mLoveFragment = new MyLoveFragment(mViewPager, mUserId);
        mFragments.add(mWorksFragment);
        mFragments.add(mCollectFragment);
        mFragments.add(mLoveFragment);
        // When the works page reports a change in its video count, the header is reloaded so the
        // tab counters stay current.
        mWorksFragment.setRefreshVideoNum(new MyVideoFragment.RefreshVideoNum() {
            @Override
            public void videoNum() {
                mPresenter.getUserMsg();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event goes out before the fetch. The collect and like pages handle it on the main
        // thread by reloading their lists, in addition to the reload they do in their own
        // onResume.
        EventBus.getDefault().post(new EventMessage());
        mPresenter.getUserMsg();
    }

    @Override
    protected void initListener() {
    }

    /**
     * Every bound id arrives at the switch below. Most cases differ only in the type number passed
     * to startOutLinkActivity, and a few open local screens or change tabs.
     */
    @OnClick({R.id.mUserInfoLl, R.id.mWorksTabTv, R.id.mCollectTabTv, R.id.mLoveTabTv,
            R.id.business_allience, R.id.id_validate, 2131297168, 2131297169, 2131297171,
            R.id.shopIcon, R.id.my_coupon, R.id.my_collect, R.id.lastest_scan, R.id.action_wallet,
            R.id.mQrCodeLl, R.id.mLLService, R.id.mLLShop, R.id.mLLGiveUp, R.id.mLLFans, R.id.mSettingIv,
            R.id.mContactUsLl, R.id.mFeedBackLl, R.id.mAboutPlatformLl,
            R.id.mLLPay, R.id.mShoppingCart, R.id.my_order, R.id.mLLSend, R.id.mLLReceived, R.id.mLLComment, R.id.mLLFollow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLLComment:
                startOutLinkActivity(9);
                break;
            case R.id.mLLPay:
                startOutLinkActivity(6);
                break;
            case R.id.mShoppingCart:
                startOutLinkActivity(31);
                break;
            case R.id.my_order:
                startOutLinkActivity(5);
                break;
            case R.id.mLLSend:
                startOutLinkActivity(7);
                break;
            case R.id.mLLReceived:
                startOutLinkActivity(8);
                break;
            case R.id.mAboutPlatformLl:
                startOutLinkActivity(13);
                break;
            case R.id.mFeedBackLl:
                startOutLinkActivity(15);
                break;
            case R.id.mContactUsLl:
                startOutLinkActivity(14);
                break;
            case R.id.mSettingIv://设置
                toNextActivity(SettingActivity.class);
                break;
            case R.id.mUserInfoLl://用户信息
                // Request code 0 is used when returning from profile editing.
                Intent intent = new Intent(mActivity, EditProfileActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.id_validate:
                toNextActivity(UserValidateActivity.class);
                break;
            case R.id.business_allience://商家联盟
                startOutLinkActivity(2);
                break;
            case R.id.my_collect:
                startOutLinkActivity(3);
                break;
            case R.id.my_coupon:
                startOutLinkActivity(1);
                break;
            case R.id.lastest_scan:
                startOutLinkActivity(4);
                break;
            case R.id.llRelease:
                startOutLinkActivity(32);
                break;
            case R.id.shopIcon:
                // Built by hand rather than through startOutLinkActivity because this entry also
                // passes an empty "userId" extra next to type 23.
                Intent shopIntent = new Intent(mActivity, OutLinkActivity.class);
                shopIntent.putExtra("type", 23);
                shopIntent.putExtra("userId", "");
                startActivity(shopIntent);
                break;
            case R.id.llService://在线客服
                startOutLinkActivity(33);
                break;
            case R.id.mQrCodeLl:
                // Request code 666 is matched in onActivityResult to read the scanned content.
                Intent scanIntent = new Intent(mActivity, CaptureActivity.class);
                startActivityForResult(scanIntent, 666);

                break;
            case R.id.action_wallet:
                startOutLinkActivity(12);
                break;
            case R.id.mWorksTabTv:
                // setCurrentItem inside selectTab also fires onPageSelected when the page changes,
                // so the styling is applied a second time with the same result.
                selectTab(0);
                break;
            case R.id.mCollectTabTv:
                selectTab(1);
                break;
            case R.id.mLoveTabTv:
                selectTab(2);
                break;
            case R.id.mLLShop:
                startOutLinkActivity(26);
                break;
            case R.id.mLLGiveUp:
                startOutLinkActivity(16);
                break;
            case R.id.mLLFans:
                startOutLinkActivity(17);
                break;
            case R.id.mLLFollow:
                startOutLinkActivity(19);
                break;
            case R.id.mLLService:
                startOutLinkActivity(10);
                break;
        }
    }

    /**
     * Shows a message dialog titled 提示 with a single 取消 action, which only dismisses it.
     */
    private void showTips(String s) {

        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("提示")
                .setMessage(s)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUIDialog)
                .show();
    }

    /**
     * Opens OutLinkActivity with only the "type" extra. OutLinkActivity chooses what to show from
     * that number.
     */
    public void startOutLinkActivity(int type) {
        Intent intent1 = new Intent(getActivity(), OutLinkActivity.class);
        intent1.putExtra("type", type);
        startActivity(intent1);
    }

    /**
     * Expects 0 to 2. The matching tab gets white text and the attention background, the others
     * get dark text and the plain background. For example, type 1 highlights the collect tab and
     * resets works and like. A value outside 0 to 2 leaves all three tabs plain.
     */
    private void selectTab(int type) {
        mViewPager.setCurrentItem(type, false);
        mWorksTabTv.setTextColor(type == 0 ? Color.parseColor("#FFFFFF") : Color.parseColor("#292722"));
        mWorksTabTv.setBackgroundResource(type == 0 ? R.drawable.shape_button_attention_20 : R.drawable.shape_button_w_20);
        mCollectTabTv.setTextColor(type == 1 ? Color.parseColor("#FFFFFF") : Color.parseColor("#292722"));
        mCollectTabTv.setBackgroundResource(type == 1 ? R.drawable.shape_button_attention_20 : R.drawable.shape_button_w_20);
        mLoveTabTv.setTextColor(type == 2 ? Color.parseColor("#FFFFFF") : Color.parseColor("#292722"));
        mLoveTabTv.setBackgroundResource(type == 2 ? R.drawable.shape_button_attention_20 : R.drawable.shape_button_w_20);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes arrive here, so the pager's reset and the tab styling follow the page the user
        // lands on.
        mViewPager.resetHeight(position);
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void getUserMsg(UserMsgBean userMsg) {
        if (userMsg != null) {
            Glide.with(MineFragment.this).load(userMsg.getAvatar()).placeholder(R.mipmap.icon_edit_profile).into(mIvHeader);
            user_id.setText("ID:" + userMsg.getId());
            mTvName.setText(userMsg.getNickname());
            // Age is shown as the number followed by 岁. The gender branch below may replace it.
            mTvAge.setText(String.format("%d岁", userMsg.getAge()));
            // Province, city and area are joined with no separator.
            mTvCity.setText(userMsg.getProvince() + userMsg.getCity() + userMsg.getArea());
            mTvGiveUp.setText(String.valueOf(userMsg.getHand_up()));
            mTvFollow.setText(String.valueOf(userMsg.getFollow_user()));
            // The header counters and the tab labels read different fields. mTvShop shows
            // collect_num, mTvGiveUp shows hand_up, and the like tab shows give_up.
            mTvShop.setText(String.valueOf(userMsg.getCollect_num()));
            mTvFans.setText(String.valueOf(userMsg.getFans()));
            mWorksTabTv.setText(String.format("作品 %d", userMsg.getVideo_num()));
            mCollectTabTv.setText(String.format("收藏 %d", userMsg.getFollow_video()));
            mLoveTabTv.setText(String.format("喜欢 %d", userMsg.getGive_up()));
            // Gender "0" shows the girl icon and "1" the boy icon. Any other value hides the icon
            // and replaces the age text with 保密.
            if ("0".equals(userMsg.getGender())) {
                icSex.setVisibility(View.VISIBLE);
                icSex.setImageResource(R.mipmap.icon_mine_girl);
            } else if ("1".equals(userMsg.getGender())) {
                icSex.setVisibility(View.VISIBLE);
                icSex.setImageResource(R.mipmap.icon_mine_boy);
            } else {
                icSex.setVisibility(View.GONE);
                mTvAge.setText("保密");
            }
        }
    }

    @Override
    public void onHttpStart() {
        // Paired with onHttpFinish, so the loading view covers each presenter request.
        showLoading(getActivity());
    }

    @Override
    public void onHttpSuccess(Object data) {

    }

    @Override
    public void onHttpFinish() {
        dissmissLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 12 * 1024 + 1 is 12289. The header reloads only when the returned intent carries
        // needFresh set to true.
        if (requestCode == 12 * 1024 + 1) {
            if (data != null && data.getBooleanExtra("needFresh", false)) {
                mPresenter.getUserMsg();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描二维码/条码回传
        if (requestCode == 666) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    LogUtils.d("wangbin", ">>>" + content);
                    Intent intent1 = new Intent(getActivity(), OutLinkActivity.class);
                    intent1.putExtra("type", 27);
                    intent1.putExtra("link", content);
                    startActivity(intent1);
                }
            }
        }
    }

}
