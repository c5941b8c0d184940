/*
 * Menu of account pages. Each row opens a native screen, or OutLinkActivity with a type code for
 * the address and agreement pages. Logout clears the user through UserHelper and the API token,
 * then starts LoginActivity and asks ActivityManager to finish the other activities, with
 * LoginActivity passed as the class argument.
 */
package com.ixvador.qijianghelp.activity.mine.setting;

import android.content.Intent;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.ActivityManager;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.activity.login.LoginActivity;
import com.ixvador.qijianghelp.activity.login.SetLoginPwdActivity;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.outlink.OutLinkActivity;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.ixvador.qijianghelp.view.TopBar;

/**
 * 设置：绑定手机、登录密码、银行卡、收货地址、协议、退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        TopBar topBar = findViewById(R.id.mTopBar);
        topBar.setTitle("设置");
        topBar.setLeftClick();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.mBindPhoneTv).setOnClickListener(v -> toNextActivity(BindPhoneActivity.class));
        // Passes null instead of the phone when no user info is cached, so the tap never
        // dereferences a missing user.
        findViewById(R.id.mLoginPwdTv).setOnClickListener(v -> SetLoginPwdActivity.invoke(mActivity,
                App.getInstance().getUserInfo() == null ? null : App.getInstance().getUserInfo().getMobile()));
        findViewById(R.id.mBankCardTv).setOnClickListener(v -> toNextActivity(BankCardActivity.class));
        findViewById(R.id.mAddressTv).setOnClickListener(v -> openPage(OutLinkActivity.UPDATE_ADDRESS));
        findViewById(R.id.mPactTv).setOnClickListener(v -> openPage(OutLinkActivity.PACT));
        findViewById(R.id.mLogoutTv).setOnClickListener(v -> {
            // The user and the token are cleared before LoginActivity starts, so the login page
            // opens with the login state already removed.
            UserHelper.logout();
            APIS.setTOKEN("");
            startActivity(new Intent(mActivity, LoginActivity.class));
            ActivityManager.getInstance().finishAllActivity(LoginActivity.class);
        });
    }

    /**
     * Shared by the address and agreement rows, which differ only in the type code that
     * OutLinkActivity receives.
     */
    private void openPage(int type) {
        Intent intent = new Intent(mActivity, OutLinkActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
