/*
 * Shows the signed-in user's profile page: a header with avatar, name, ID, follow and fan counts,
 * plus rows that each open another screen. Each time the fragment resumes it requests the user's
 * info. A 200 reply is saved as JSON under the key "user" in the default MMKV store, and an
 * EventMessage is posted on EventBus. The onGetMessage handler is registered in initView and
 * unregistered in onDestroyView. On the main thread it fills the header from App's user model. The
 * ButterKnife binding class fills the view fields before initView uses them.
 */
package com.ixvador.qijianghelp.fragment.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.tencent.mmkv.MMKV;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.activity.jiazu.FamilyActivity;
import com.ixvador.qijianghelp.activity.mine.EditInfoActivity;
import com.ixvador.qijianghelp.activity.mine.MineAttentionActivity;
import com.ixvador.qijianghelp.activity.mine.MineFansActivity;
import com.ixvador.qijianghelp.activity.mine.MineInviteActivity;
import com.ixvador.qijianghelp.activity.mine.MineRealNameActivity;
import com.ixvador.qijianghelp.activity.mine.MineUserInfoActivity;
import com.ixvador.qijianghelp.activity.mine.MineYijianActivity;
import com.ixvador.qijianghelp.activity.mine.PropShopActivity;
import com.ixvador.qijianghelp.activity.mine.minewallet.MineWalletActivity;
import com.ixvador.qijianghelp.activity.mine.setup.MineSetupActivity;
import com.ixvador.qijianghelp.base.BaseFragment;
import com.ixvador.qijianghelp.bean.UserModelBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.event.EventMessage;
import com.ixvador.qijianghelp.utils.HttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    //我的小铺
    @BindView(R.id.propshopll)
    LinearLayout proshopll;
    //实名认证
    @BindView(R.id.readlNamell)
    LinearLayout realNamell;
    //设置
    @BindView(R.id.mine_set_up_ll)
    LinearLayout setUpll;
    //意见反馈
    @BindView(R.id.mine_yijianfankuill)
    LinearLayout yijianfankuill;
    //钱包
    @BindView(R.id.mine_walletll)
    LinearLayout walltell;
    //关注
    @BindView(R.id.mine_attentionll)
    LinearLayout attentionll;
    //粉丝
    @BindView(R.id.mine_fansll)
    LinearLayout fansll;
    //邀请有礼
    @BindView(R.id.mine_invite_ll)
    LinearLayout invite_ll;
    //头像
    @BindView(R.id.mIvHeader)
    QMUIRadiusImageView qmuiRadiusImageView;
    //关注数
    @BindView(R.id.attention_num)
    TextView attention_num;
    //粉丝数
    @BindView(R.id.fans_num)
    TextView fans_num;
    //用户姓名
    @BindView(R.id.mTvName)
    TextView userNameTv;
    //用户id
    @BindView(R.id.user_id)
    TextView userMiNum;
    //家族
    @BindView(R.id.mine_enter_us_ll)
    LinearLayout enter_us_ll;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mineinfo;
    }
    @Override
    protected void initView(View mView) {
        // Each row below only calls toNextActivity with a target class and passes no extras, so
        // each opened screen has to load its own data.
        enter_us_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(FamilyActivity.class);
            }
        });
        proshopll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(PropShopActivity.class);
            }
        });
        realNamell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(MineRealNameActivity.class);
            }
        });
        setUpll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(MineSetupActivity.class);
            }
        });
        yijianfankuill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(MineYijianActivity.class);
            }
        });
        walltell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(MineWalletActivity.class);
            }
        });
        attentionll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(MineAttentionActivity.class);
            }
        });
        fansll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(MineFansActivity.class);
            }
        });

        invite_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(MineInviteActivity.class);
            }
        });

        // Tapping the avatar opens the user info screen, while the editInfo_tv label is wired
        // separately through @OnClick in the binding class.
        qmuiRadiusImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(MineUserInfoActivity.class);
            }
        });

        // Registration happens here, after the views are bound, and is undone in onDestroyView.
        // EventBus throws when the same subscriber registers twice, so the two calls must stay
        // paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Runs on the main thread because it writes to views. It ignores the message contents and
     * rereads every value from App's user model, so any EventMessage posted on the default bus
     * refreshes the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventMessage message) {
        String attentionNum = String.valueOf(App.getInstance().getUsermodel().getFollow());
        if(!TextUtils.isEmpty(attentionNum)){
            attention_num.setText(attentionNum);
        }
        fans_num.setText(String.valueOf(App.getInstance().getUsermodel().getFans()));
        Glide.with(getContext()).load(App.getInstance().getUsermodel().getAvatar()).into(qmuiRadiusImageView);
        userNameTv.setText(App.getInstance().getUsermodel().getName());
        // For a code of 1234 the label reads "ID：1234", using a full-width colon.
        userMiNum.setText("ID："+App.getInstance().getUsermodel().getCode());
    }
    @Override
    public void onResume() {
        // Refetching on every resume lets the header pick up changes made on other screens, such
        // as the edit screen. The reply arrives later and reaches the views only through the
        // posted event.
        getUserInfo();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregistered when the view is torn down so the handler does not run against views of a
        // destroyed layout.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    public void getUserInfo(){
        HttpUtil.GetUserInfo(new JsonCallback<XHResponseBean<UserModelBean>>() {
            @Override
            protected void onResult(XHResponseBean<UserModelBean> result) {
                // Only code 200 counts as success. The user JSON is written before the event is
                // posted, so anything reading the stored "user" entry during the handler sees the
                // new data.
                if (result.code == 200) {
                    MMKV mmkv = MMKV.defaultMMKV();
                    mmkv.encode("user", GsonUtils.toJson(result.data));
                    EventBus.getDefault().post(new EventMessage());
                } else {
                    // Any other code only shows the server's message, and the header keeps
                    // whatever values it already had.
                    ToastUtils.showShort(result.message);
                }
            }
        });
    }

    /**
     * The binding class wires this through a debouncing listener, so quick repeated taps on the
     * label do not stack up several editor screens.
     */
    @OnClick(R.id.editInfo_tv)
    public void onViewClicked(View view) {
        toNextActivity(EditInfoActivity.class);
    }

}
