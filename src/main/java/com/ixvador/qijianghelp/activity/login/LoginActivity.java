/*
 * Decides at start-up whether to show the agreement prompt, skip straight to MainActivity with
 * stored login, or collect a phone number with a password or SMS code for LoginPresenter. The
 * presenter answers through the ILoginView callbacks. onHttpStart and onHttpFinish drive one
 * shared LoadingDialog, getValidateSuccess starts the resend countdown, and loginCallBack opens
 * MainActivity. isCodeLogin decides which input is visible, which one login() checks, and which
 * type constant is sent. Registration runs as a child activity, and its result fills in the phone
 * field.
 */
package com.ixvador.qijianghelp.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.example.miaoyin.R;
import com.koloce.kulibrary.dialog.LoadingDialog;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.activity.login.presenter.ILoginView;
import com.ixvador.qijianghelp.activity.login.presenter.LoginPresenter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.outlink.OutLinkActivity;
import com.ixvador.qijianghelp.dialog.UserAgreementDialog;
import com.ixvador.qijianghelp.im.IMHelper;
import com.ixvador.qijianghelp.utils.ToastUtil;
import com.ixvador.qijianghelp.utils.UserHelper;

/**
 * 启动页兼登录页：手机号 + 密码登录，或手机号 + 验证码登录。
 * 首次启动先弹隐私政策；已登录过（有 token）则直接进入主页面，本页留在主页面下面，退出登录时回到这里。
 */
public class LoginActivity extends BaseActivity implements ILoginView, View.OnClickListener {

    /** SPUtils 里记录已同意隐私政策 */
    private static final String AGREE_AGREEMENT = "agreeAgreement";
    /** 传给 LoginPresenter.login 的登录方式 */
    private static final String TYPE_PASSWORD = "1";
    private static final String TYPE_CODE = "2";
    /**
     * Request code that onActivityResult matches, so only RegisterActivity's result fills in the
     * phone.
     */
    private static final int REQUEST_REGISTER = 1;

    private EditText mPhoneEt;
    private EditText mPwdEt;
    /**
     * Holds the code input and the send button; it is visible only while isCodeLogin is true, and
     * mPwdEt is visible in the opposite case.
     */
    private View mCodeLl;
    private EditText mCodeEt;
    private TextView mGetCodeTv;
    private TextView mSwitchTv;

    private LoginPresenter mPresenter;
    private LoadingDialog mLoadingDialog;
    /**
     * At most one countdown exists at a time. It is cancelled before a new one starts and in
     * onDestroy, so no tick writes to a button that is gone.
     */
    private CountDownTimer mCodeTimer;
    /**
     * Flipped by the switch link. The text left in the hidden field is kept, but login() reads
     * only the field that belongs to the current mode.
     */
    private boolean isCodeLogin = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mPhoneEt = findViewById(R.id.mLoginPhoneEt);
        mPwdEt = findViewById(R.id.mLoginPwdEt);
        mCodeLl = findViewById(R.id.mLoginCodeLl);
        mCodeEt = findViewById(R.id.mLoginCodeEt);
        mGetCodeTv = findViewById(R.id.mLoginGetCodeTv);
        mSwitchTv = findViewById(R.id.mLoginSwitchTv);
        // Created before the agreement check, because checkAutoLogin may call
        // mPresenter.updateUserInfo right away.
        mPresenter = new LoginPresenter(this, this);

        // The acceptance flag persists in SPUtils, so the dialog appears only until the user
        // accepts once.
        if (SPUtils.getInstance().getBoolean(AGREE_AGREEMENT, false)) {
            checkAutoLogin();
        } else {
            showAgreementDialog();
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.mLoginBtn).setOnClickListener(this);
        findViewById(R.id.mLoginAgreementTv).setOnClickListener(this);
        mGetCodeTv.setOnClickListener(this);
        mSwitchTv.setOnClickListener(this);
        findViewById(R.id.mLoginRegisterTv).setOnClickListener(this);
    }

    /**
     * 隐私政策：同意后记住并继续，取消则关闭应用
     */
    private void showAgreementDialog() {
        UserAgreementDialog dialog = new UserAgreementDialog(this);
        // The flag is stored before dismiss(), so the dismiss listener below already reads true
        // and goes on to checkAutoLogin.
        dialog.setOnOkClickListener(new UserAgreementDialog.OnDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, Context context, View v, boolean isClick) {
                SPUtils.getInstance().put(AGREE_AGREEMENT, true);
                dialog.dismiss();
            }
        });
        // The cancel button only dismisses the dialog, so the choice is read when it closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (SPUtils.getInstance().getBoolean(AGREE_AGREEMENT, false)) {
                    checkAutoLogin();
                } else {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * 已有 token 时直接进入主页面；本地没有用户资料时先用 token 取一次
     */
    private void checkAutoLogin() {
        // With no stored login the method returns here and the form stays for manual input.
        if (!UserHelper.canAutoLogin()) return;
        // Cached user info needs no request. Otherwise the loading dialog shows, and the presenter
        // reports back through loginCallBack or loginFail.
        if (App.getInstance().getUserInfo() != null) {
            loginCallBack();
        } else {
            onHttpStart();
            mPresenter.updateUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mLoginBtn) {
            login();
        } else if (id == R.id.mLoginGetCodeTv) {
            String phone = mPhoneEt.getText().toString().trim();
            // Only the length is checked here. For example, " 13800138000 " trims to 11 characters
            // and passes, while "1380013800" has 10 and is rejected.
            if (phone.length() != 11) {
                ToastUtil.showToast(this, "请输入正确的手机号");
                return;
            }
            mPresenter.requestValidate(phone);
        } else if (id == R.id.mLoginSwitchTv) {
            isCodeLogin = !isCodeLogin;
            mPwdEt.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
            mCodeLl.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
            mSwitchTv.setText(isCodeLogin ? R.string.core_login_by_pwd : R.string.core_login_by_code);
        } else if (id == R.id.mLoginAgreementTv) {
            startActivity(new Intent(this, OutLinkActivity.class).putExtra("type", OutLinkActivity.PACT));
        } else if (id == R.id.mLoginRegisterTv) {
            // Started for a result so the phone that RegisterActivity sends back under "mobile"
            // arrives in onActivityResult.
            startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
        }
    }

    /**
     * 注册成功后带回手机号，填进登录框
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of registration gives RESULT_CANCELED or no data, and the phone field is
        // left as it was.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            mPhoneEt.setText(data.getStringExtra("mobile"));
        }
    }

    /**
     * Checks only local rules and stops at the first failure with a toast: an 11-character phone,
     * then a non-empty code or password depending on the mode. It then calls mPresenter.login with
     * the matching type constant, puts an empty string in the unused credential slot, and leaves
     * the remaining parameters blank.
     */
    private void login() {
        String phone = mPhoneEt.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtil.showToast(this, "请输入正确的手机号");
            return;
        }
        if (isCodeLogin) {
            String code = mCodeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(this, "请输入验证码");
                return;
            }
            mPresenter.login(phone, "", code, TYPE_CODE, "", "", "", "", "", "", "");
        } else {
            String pwd = mPwdEt.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showToast(this, "请输入密码");
                return;
            }
            mPresenter.login(phone, pwd, "", TYPE_PASSWORD, "", "", "", "", "", "", "");
        }
    }

    @Override
    public void onHttpStart() {
        // The dialog is built once and reused, and the isShowing check stops repeated onHttpStart
        // calls from stacking windows.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            // LoginPresenter does not end the wait on every path, so Back can close it.
            mLoadingDialog.setCancelable(true);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onHttpFinish() {
        // The null check is needed because onDestroy calls this even when no request was ever
        // made.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void loginCallBack() {
        // Reached both from checkAutoLogin with cached user info and from the presenter after a
        // fresh login.
        IMHelper.loginIM();
        // This page is not finished: logout returns to it with finishToActivity.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void loginFail() {
        ToastUtil.showToast(this, "登录失败，请重新登录");
    }

    @Override
    public void getValidateSuccess() {
        ToastUtil.showToast(this, "验证码已发送");
        // Cancelling the old timer keeps two countdowns from writing to the button when a second
        // code is requested.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
        }
        mGetCodeTv.setEnabled(false);
        // Runs for 60 000 ms with 1 000 ms ticks. Integer division shows whole seconds, so 45 300
        // ms left shows "45s".
        mCodeTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The button is re-enabled only here, so a new code can be requested only after
                // the full minute.
                mGetCodeTv.setText(R.string.core_login_get_code);
                mGetCodeTv.setEnabled(true);
            }
        };
        mCodeTimer.start();
    }

    @Override
    protected void onDestroy() {
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
        }
        // Dismisses a dialog that is still showing before the window goes away, which avoids a
        // leaked-window error.
        onHttpFinish();
        super.onDestroy();
    }
}
