/*
 * Settings page with the agreement page, logout, and a teen-mode switch kept as a password string
 * in MMKV under "young". An empty string means off; any other value is both the on flag and the
 * password needed to turn it off. Every change writes MMKV and then calls showYoung, so the label
 * always reflects the stored value.
 */
package com.ixvador.qijianghelp.activity.mine.setup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.ActivityManager;
import com.tencent.mmkv.MMKV;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.activity.login.LoginActivity;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.ixvador.qijianghelp.view.TopBar;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnInputDialogClickListener;

/**
 * 设置：用户协议、青少年模式（密码存于 MMKV "young"，钱包页据此隐藏充值）、退出登录
 */
public class MineSetupActivity extends BaseActivity {

    private TextView mYoungTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_setup;
    }

    @Override
    protected void initView() {
        TopBar topBar = findViewById(R.id.mTopBar);
        topBar.setTitle("设置");
        topBar.setLeftClick();
        mYoungTv = findViewById(R.id.mYoungTv);
        showYoung();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.mAgreementTv).setOnClickListener(v -> toNextActivity(YongHuXieYiActivity.class));
        mYoungTv.setOnClickListener(v -> inputYoungPassword());
        findViewById(R.id.mLogoutTv).setOnClickListener(v -> {
            UserHelper.logout();
            APIS.setTOKEN("");
            // Besides UserHelper.logout and the token, this logout also drops the MMKV "user"
            // entry.
            MMKV.defaultMMKV().removeValueForKey("user");
            startActivity(new Intent(mActivity, LoginActivity.class));
            ActivityManager.getInstance().finishAllActivity(LoginActivity.class);
        });
    }

    private String youngPassword() {
        // Defaults to an empty string when the key is missing, so a fresh install reads as off.
        return MMKV.defaultMMKV().decodeString("young", "");
    }

    private void showYoung() {
        mYoungTv.setText(youngPassword().isEmpty() ? "青少年模式：未开启" : "青少年模式：已开启");
    }

    /**
     * 未开启时设置密码开启；已开启时输入相同密码关闭
     */
    private void inputYoungPassword() {
        // The mode is read once when the dialog opens, and the click handler acts on that
        // snapshot.
        final boolean on = !youngPassword().isEmpty();
        DialogManager.getInputDialogBuilder(this)
                .setTitle(on ? "输入密码关闭青少年模式" : "设置青少年模式密码")
                .setHintTxt("输入密码")
                .setIsInputNumber(true)
                .setRightBtnTxt("确定")
                .setRightListener(new OnInputDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, Context context, View view, String inputStr) {
                        // The dialog stays open on a short entry; for example "123" is rejected
                        // and "1234" passes.
                        if (inputStr.length() < 4) {
                            ToastUtils.showShort("密码至少4位");
                            return;
                        }
                        // Turning the mode off needs an exact match with the stored password,
                        // while turning it on accepts any entry of 4 or more characters with no
                        // second confirmation.
                        if (on && !inputStr.equals(youngPassword())) {
                            ToastUtils.showShort("密码错误");
                            return;
                        }
                        dialog.dismiss();
                        // Writing an empty string turns the mode off; writing the input turns it
                        // on and makes it the password.
                        MMKV.defaultMMKV().encode("young", on ? "" : inputStr);
                        ToastUtils.showShort(on ? "青少年模式已关闭" : "青少年模式已开启");
                        showYoung();
                    }
                }).build().show();
    }
}
