/*
 * Collects a phone number, an SMS code and the password twice, checks them locally in a fixed
 * order, and sends them with HttpUtil.register. On success it returns RESULT_OK with the phone
 * under "mobile" and finishes. Clicks are routed by view id through onViewClicked. The send-code
 * countdown is a LoginCountDownTimerUtils on the code button; it starts only after the server
 * accepts the request and is cancelled in onDestroy.
 */
package com.ixvador.qijianghelp.activity.login;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.koloce.kulibrary.utils.http.exception.MyException;
import com.lzy.okgo.model.Response;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.outlink.OutLinkActivity;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.LoginCountDownTimerUtils;
import com.ixvador.qijianghelp.utils.ToastUtil;

/**
 * 注册：手机号 + 验证码 + 两次密码，勾选用户协议。成功后回到登录页并带回手机号（extra "mobile"）。
 * Views are bound by RegisterActivity_ViewBinding.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Package-visible so the binding class in the same package can assign them; they must be set
     * before initView runs.
     */
    ImageView mBackIv;
    EditText mPhoneEv;
    EditText mPhoneCode;
    TextView mGetCodeBtn;
    EditText mPwdEv;
    ImageView mPwdLawsIv;
    EditText mPwd2Ev;
    ImageView mPwd2LawsIv;
    TextView mAccountLoginButton;
    AppCompatCheckedTextView mIsCheckUserXieYiTv;
    TextView mUserXieYiTv;

    private LoginCountDownTimerUtils timerUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // The timer wraps mGetCodeBtn, so the button view must already be bound at this point.
        timerUtils = new LoginCountDownTimerUtils(mGetCodeBtn);
    }

    /**
     * Left empty; taps reach onViewClicked instead.
     */
    @Override
    protected void initListener() {

    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.mBackIv) {
            finish();
        } else if (id == R.id.mGetCodeBtn) {
            String phone = mPhoneEv.getText().toString().trim();
            if (checkPhone(phone)) {
                // The countdown starts only in onResult, so a failed request leaves the button
                // free for another try.
                HttpUtil.reqValidateCode(phone, new JsonCallback<ResponseBean>() {
                    @Override
                    protected void onResult(ResponseBean result) {
                        ToastUtil.showToast(RegisterActivity.this, "验证码已发送");
                        timerUtils.start();
                    }
                });
            }
        } else if (id == R.id.mPwdLawsIv) {
            togglePwd(mPwdEv, mPwdLawsIv);
        } else if (id == R.id.mPwd2LawsIv) {
            togglePwd(mPwd2Ev, mPwd2LawsIv);
        } else if (id == R.id.mIsCheckUserXieYiTv) {
            // The checked state is flipped by hand here, and register() reads it as the agreement
            // flag.
            mIsCheckUserXieYiTv.setChecked(!mIsCheckUserXieYiTv.isChecked());
        } else if (id == R.id.mUserXieYiTv) {
            startActivity(new Intent(this, OutLinkActivity.class).putExtra("type", OutLinkActivity.PACT));
        } else if (id == R.id.mAccountLoginButton) {
            register();
        }
    }

    /**
     * Checks the rules in order and toasts only the first one that fails: valid phone, a non-empty
     * code, a password of 6 to 20 characters with no Chinese, a confirmation that equals the
     * password, and a ticked agreement. The request is sent only when all of them pass.
     */
    private void register() {
        final String phone = mPhoneEv.getText().toString().trim();
        String code = mPhoneCode.getText().toString().trim();
        String pwd = mPwdEv.getText().toString().trim();
        if (!checkPhone(phone)) return;
        if (StringUtil.isEmpty(code)) {
            ToastUtil.showToast(this, "请输入验证码");
        } else if (pwd.length() < 6 || pwd.length() > 20 || StringUtil.isChinese(pwd)) {
            ToastUtil.showToast(this, "请输入6-20位密码，不能含中文");
        } else if (!pwd.equals(mPwd2Ev.getText().toString().trim())) {
            ToastUtil.showToast(this, "两次输入的密码不一致");
        } else if (!mIsCheckUserXieYiTv.isChecked()) {
            ToastUtil.showToast(this, "请先阅读并同意《用户协议》");
        } else {
            // The loading view shown here is closed in onFinish, which runs after both success and
            // error.
            showLoading();
            HttpUtil.register(phone, code, pwd, new JsonCallback<ResponseBean>() {
                @Override
                protected void onResult(ResponseBean result) {
                    ToastUtil.showToast(RegisterActivity.this, "注册成功，请登录");
                    // phone is final so the callback can capture it, and LoginActivity reads it
                    // back under the same "mobile" key.
                    setResult(RESULT_OK, new Intent().putExtra("mobile", phone));
                    finish();
                }

                @Override
                public void onError(Response<ResponseBean> response) {
                    super.onError(response);
                    ToastUtil.showToast(RegisterActivity.this, ((MyException) response.getException()).getErrorBean().msg);
                }

                @Override
                public void onFinish() {
                    dissmissLoading();
                }
            });
        }
    }

    /**
     * Toasts by itself on failure, so callers only need to return when it gives false.
     */
    private boolean checkPhone(String phone) {
        if (StringUtil.isMobilePhone(phone)) return true;
        ToastUtil.showToast(this, "请输入正确的手机号");
        return false;
    }

    /**
     * Reads the current transformation to decide. HideReturns means the text is visible, so it
     * switches to masked; anything else switches to visible. The eye icon follows the new state,
     * and the cursor is put back at the end of the text.
     */
    private void togglePwd(EditText editText, ImageView eye) {
        boolean shown = editText.getTransformationMethod() instanceof HideReturnsTransformationMethod;
        editText.setTransformationMethod(shown ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        eye.setImageResource(shown ? R.mipmap.icon_pwd_laws_normal : R.mipmap.icon_pwd_laws_select);
        editText.setSelection(editText.length());
    }

    @Override
    protected void onDestroy() {
        // Stops the code countdown when the page is destroyed.
        timerUtils.cancel();
        super.onDestroy();
    }
}
