/*
 * Shows another user's profile. The intent supplies userId and a list position. Three fragments
 * for works, collections and likes are paged under matching tab labels. The profile is fetched
 * again on every onStart, and a level request then decides whether the shop entry shows. Tab taps
 * and swipes both go through selectTab, so the labels and the page stay in step. Follow taps go to
 * the network and flip the local state only on success, and on back the activity reports, with
 * result code 1, whether the follow state now differs from the last loaded profile.
 */
package com.ixvador.qijianghelp.activity.common;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.example.miaoyin.R;
import com.google.gson.reflect.TypeToken;
import com.koloce.kulibrary.adapter.KFragmentAdapter;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.activity.chat.ChatActivity;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.UserMsgBean;
import com.ixvador.qijianghelp.bean.net.UserLevelBean;
import com.ixvador.qijianghelp.fragment.MyFollowFragment;
import com.ixvador.qijianghelp.fragment.MyLoveFragment;
import com.ixvador.qijianghelp.fragment.MyVideoFragment;
import com.ixvador.qijianghelp.listener.NetStringCallback;
import com.ixvador.qijianghelp.outlink.OutLinkActivity;
import com.ixvador.qijianghelp.utils.CommonUtil;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.ToastUtil;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.ixvador.qijianghelp.view.DrawableTextView;
import com.ixvador.qijianghelp.view.ViewPagerForScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class UserDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "UserDetailActivity";
    private ImageView userBg;
    private ImageView imBack;
    private ImageView avatar;
    private TextView mWorksTabTv;
    private TextView mCollectTabTv;
    private TextView mLoveTabTv;

    private ViewPagerForScrollView mViewPager;
    private ArrayList<Fragment> mFragments;
    private int showType = 0;
    private TextView txFollow;
    private TextView txLocation;
    private TextView txName;
    private TextView txLike;
    private TextView txFollowNum;
    private TextView txFans;
    private TextView txMark;
    private TextView userName;
    private ImageView iconLiving;
    private String userId;
    /**
     * Current follow state as shown on the button; set from the profile and flipped after each
     * successful follow request.
     */
    private boolean haveFollow = false;
    /**
     * True when haveFollow differs from follow_status in the stored profile; read only when
     * leaving the screen.
     */
    private boolean haveFollowChanged = false;
    private TextView user_id;
    /**
     * Last loaded profile; null until the first successful getUserInfo, and follow and chat taps
     * are ignored while it is null.
     */
    private UserMsgBean userInfo;
    private DrawableTextView shopIcon;
    private ImageView imgMessage;
    /**
     * Caller's list position, -1 when none is given, handed back unchanged in the result so the
     * caller can find its row.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void initView() {
        // Must run first: initFragments passes mViewPager into each fragment, and the later steps
        // use the found views.
        findView();
        userId = getIntent().getStringExtra("userId");
        position = getIntent().getIntExtra("position",-1);
        // Fragments are built before initViewPager because the adapter wraps this list.
        initFragments();
        initViewPager();
    }

    private void initViewPager() {
        KFragmentAdapter myAdapter = new KFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(myAdapter);
        mViewPager.setCurrentItem(0, false);
        // A limit of 3 keeps all three pages alive once created, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(this);
        // Starts with page 0; onPageSelected later passes each newly selected index the same way.
        mViewPager.resetHeight(0);
    }

    private void initFragments() {
        // Order matters: index 0 is works, 1 collections, 2 likes, matching the tab indexes in
        // selectTab and onClick.
        mFragments = new ArrayList<>();
        //作品
        MyVideoFragment myVideo = new MyVideoFragment(mViewPager, userId,"userType");
        //收藏
        MyFollowFragment myFollow = new MyFollowFragment(mViewPager, userId);
        //喜欢
        MyLoveFragment myLove = new MyLoveFragment(mViewPager, userId);
        mFragments.add(myVideo);
        mFragments.add(myFollow);
        mFragments.add(myLove);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than once refreshes counts and follow state each time the screen
        // becomes visible again, e.g. after returning from chat.
        getUserInfo();
    }

    private void getUserInfo() {
        // Without a user id nothing is loaded and userInfo stays null, so the follow and chat taps
        // do nothing.
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        showLoading();
        HttpUtil.getUserInfo(userId, new NetStringCallback<ResponseBean<UserMsgBean>>() {
            @Override
            public void onResult(ResponseBean<UserMsgBean> result) {
                if (result != null && result.data != null) {
                    // The level request is sent only after a profile has arrived; the loading
                    // indicator is hidden on both success and error.
                    reqUserLevel();
                    updateUserInfo(result.data);
                }
                dissmissLoading();
            }

            @Override
            public void onError(Response<String> response) {
                dissmissLoading();
                super.onError(response);
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseBean<UserMsgBean>>() {
                }.getType();
            }
        });
    }

    private void reqUserLevel() {
        HttpUtil.reqUserLevel(userId, new NetStringCallback<UserLevelBean>() {
            @Override
            public void onResult(UserLevelBean result) {
                if (result != null) {
                    // Example: windows 0 with ordermoney 0 shows the icon; windows 2 shows it
                    // whatever ordermoney is; windows 0 with ordermoney 50 hides it but keeps its
                    // space in the layout.
                    shopIcon.setVisibility(result.getData().getWindows() > 0 || result.getData().getOrdermoney() == 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<UserLevelBean>() {
                }.getType();
            }
        });
    }

    private void updateUserInfo(UserMsgBean data) {
        // Stored so changeFollow and startConversation can use it, and so follow_status can be
        // compared after a toggle.
        userInfo = data;
        user_id.setText("ID:" + data.getId());
        userName.setText(data.getNickname());
        // Age gets the suffix 岁, e.g. 25 becomes "25岁".
        txName.setText(String.format("%d岁", data.getAge()));
        // The three parts are joined with no separator, and a null part shows as the text "null".
        txLocation.setText(String.format("%s%s%s", data.getProvince(), data.getCity(), data.getArea()));
        txMark.setText(data.getContent());
        txLike.setText(String.valueOf(data.getGive_up()));
        txFollowNum.setText(String.valueOf(data.getFollow()));
        txFans.setText(String.valueOf(data.getFans()));
        mWorksTabTv.setText("作品" + " " + data.getVideo_num());
        mCollectTabTv.setText("收藏" + " " + data.getFollow_video());
        // The likes tab count and the like total above both come from give_up.
        mLoveTabTv.setText("喜欢" + " " + data.getGive_up());
        // On the user's own profile the follow button is hidden but still takes up its layout
        // space.
        if (data.getId().equals(UserHelper.getUserId())) {
            //如果是自己 不能关注自己
            txFollow.setVisibility(View.INVISIBLE);
        } else {
            txFollow.setVisibility(View.VISIBLE);
            // Only follow_status 1 counts as followed; any other value is treated as not followed.
            haveFollow = data.getFollow_status() == 1;
            LogUtils.e("guanzhu", "===" + haveFollow);
            if (haveFollow) {
                //已经关注
                txFollow.setBackgroundResource(R.drawable.shape_corner_bg_grey_20);
                txFollow.setText(R.string.cancel_follow);
            } else {
                txFollow.setBackgroundResource(R.drawable.shape_corner_bg_yellow_btn);
                txFollow.setText(R.string.add_follow);
            }
        }
        // The avatar is loaded only when present; otherwise the image from the layout stays.
        if (!StringUtil.isEmpty(data.getAvatar())) {
            CommonUtil.loadUserAvatar(mActivity, data.getAvatar(), avatar);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void findView() {
        userBg = findViewById(R.id.userBg);
        imBack = findViewById(R.id.imBack);
        avatar = findViewById(R.id.avatar);
        iconLiving = findViewById(R.id.iconLiving);
        userName = findViewById(R.id.userName);
        txName = findViewById(R.id.txName);
        txLocation = findViewById(R.id.txLocation);
        txMark = findViewById(R.id.txMark);
        txLike = findViewById(R.id.txLike);
        txFollowNum = findViewById(R.id.txFollowNum);
        txFans = findViewById(R.id.txFans);
        // The works tab uses the id mProTabTv, which onClick maps to tab 0.
        mWorksTabTv = findViewById(R.id.mProTabTv);
        mCollectTabTv = findViewById(R.id.mCollectTabTv);
        mLoveTabTv = findViewById(R.id.mLoveTabTv);
        txFollow = findViewById(R.id.txFollow);
        imgMessage = findViewById(R.id.imgMessage);
        shopIcon = findViewById(R.id.shopIcon);
        mViewPager = findViewById(R.id.mViewPager);
        user_id = findViewById(R.id.user_id);
    }

    @Override
    protected void initListener() {
        mWorksTabTv.setOnClickListener(this);
        mCollectTabTv.setOnClickListener(this);
        mLoveTabTv.setOnClickListener(this);
        txFollow.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
        shopIcon.setOnClickListener(this);
        imBack.setOnClickListener(this);
    }

    @Override
    protected void doOnBackPressed() {
        // Result code is 1 in both branches; the extras are added only when the follow state
        // changed, so the caller can update the row at position.
        if(haveFollowChanged) {
            Intent intent = new Intent();
            intent.putExtra("change",haveFollowChanged);
            intent.putExtra("userId",userId);
            intent.putExtra("position",position);
            setResult(1,intent);
        } else {
            setResult(1,null);
        }
        super.doOnBackPressed();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipe path: the pager reports the new page, and selectTab restyles the labels to match.
        mViewPager.resetHeight(position);
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void selectTab(int position) {
        // Tap path: switching without animation fires onPageSelected when the page actually
        // changes, which calls selectTab again with the same index.
        mViewPager.setCurrentItem(position, false);
        // The selected tab gets white text on the attention background; the others get dark text
        // on the white background.
        mWorksTabTv.setTextColor(position == 0 ? Color.parseColor("#FFFFFF") : Color.parseColor("#292722"));
        mWorksTabTv.setBackgroundResource(position == 0 ? R.drawable.shape_button_attention_20 : R.drawable.shape_button_w_20);
        mCollectTabTv.setTextColor(position == 1 ? Color.parseColor("#FFFFFF") : Color.parseColor("#292722"));
        mCollectTabTv.setBackgroundResource(position == 1 ? R.drawable.shape_button_attention_20 : R.drawable.shape_button_w_20);
        mLoveTabTv.setTextColor(position == 2 ? Color.parseColor("#FFFFFF") : Color.parseColor("#292722"));
        mLoveTabTv.setBackgroundResource(position == 2 ? R.drawable.shape_button_attention_20 : R.drawable.shape_button_w_20);
        showType = position;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imBack:
                doOnBackPressed();
                break;
            case R.id.txFollow:
                //关注/取消关注
                changeFollow();
                break;
            case R.id.imgMessage:
                openChat();
                break;
            case R.id.shopIcon:
                toShopWindow();
                break;
            case R.id.mLoveTabTv:
                selectTab(2);
                break;
            case R.id.mCollectTabTv:
                selectTab(1);
                break;
            case R.id.mProTabTv:
                selectTab(0);
                break;
        }
    }

    private void changeFollow() {
        // Needs a loaded profile; taps before the first load are ignored.
        if (StringUtil.isEmpty(userId) || userInfo == null) {
            return;
        }
        // The same request is sent for both following and unfollowing; local state changes only
        // when the response code equals App.SUCCESS_CODE.
        HttpUtil.followUser(userId, new JsonCallback<ResponseBean<String>>() {
            @Override
            protected void onResult(ResponseBean<String> result) {
                if (result.code == App.SUCCESS_CODE) {
                    haveFollow = !haveFollow;
                    if (haveFollow) {
                        ToastUtil.showToast(mActivity, "关注成功");
                        txFollow.setBackgroundResource(R.drawable.shape_corner_bg_grey_20);//已关注
                        txFollow.setText(R.string.cancel_follow);
                    } else {
                        ToastUtil.showToast(mActivity, "取消关注成功");
                        txFollow.setBackgroundResource(R.drawable.shape_corner_bg_yellow_btn);
                        txFollow.setText(R.string.add_follow);
                    }
                    // Example: the profile loads with follow_status 1, and a successful tap sets
                    // haveFollow to false, so the flag becomes true; a second tap sets haveFollow
                    // back to true and the flag to false.
                    boolean followStatus = userInfo.getFollow_status() == 1;
                    haveFollowChanged = haveFollow == followStatus ? false : true;
                } else {
                    ToastUtil.showToast(mActivity, "操作失败请稍后重试!");
                }
            }
        });
    }

    private void openChat() {
        startConversation();
    }

    /**
     * 发起会话
     */
    private void startConversation() {
        // Chat opens only after the profile is loaded, since it needs the id and nickname.
        if (userInfo == null) {
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        // One-to-one conversation addressed by the profile user's id.
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(userInfo.getId());
        chatInfo.setChatName(userInfo.getNickname());
        Intent intent = new Intent(mActivity, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
    }

    private void toShopWindow() {
        Intent intent = new Intent(mActivity, OutLinkActivity.class);
        // Passes type 23 and the userId to the link screen.
        intent.putExtra("type", 23);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
