/*
 * Lets a user set a login password for a mobile number passed in through the intent, then moves to
 * the main screen. invoke puts the number under the "mobile" extra and initView reads it back, so
 * the screen should be started through invoke. onViewClicked handles all four clicks. Submitting
 * checks the trimmed password with checkInput and, if it passes, sends it with the number to the
 * server. On success, and also on skip, MainActivity is opened and the other activities are
 * finished, while the eye icon toggles whether the password is shown.
 */
package com.ixvador.qijianghelp.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.StrUtil;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.ActivityManager;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.ToastUtil;

public class SetLoginPwdActivity extends BaseActivity {

    @BindView(R.id.mBackIv)
    ImageView mBackIv;
    @BindView(R.id.mPwdEv)
    EditText mPwdEv;
    @BindView(R.id.mPwdLawsIv)
    ImageView mPwdLawsIv;
    @BindView(R.id.mAccountLoginButton)
    TextView mAccountLoginButton;
    /**
     * Decides what the next eye-icon click does: false means the next click masks the text, true
     * means it reveals it.
     */
    private boolean isLaws = false;
    private String mobile;

    public static void invoke(Context context, String mobile) {
        Intent intent = new Intent(context, SetLoginPwdActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_login_pwd;
    }

    @Override
    protected void initView() {
        // Stays null if the activity was started without the "mobile" extra.
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.mAccountLoginButton, R.id.mBackIv, R.id.mPwdLawsIv, R.id.tvSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mAccountLoginButton:
                String s = mPwdEv.getText().toString().trim();
                boolean b = checkInput(s);
                if (!b) {
                    //判断合法性失败
                    ToastUtil.showToast(this,"输入错误!!!");
                    return;
                }else{
                    //可以开始设置密码了
                    HttpUtil.setLoginPwd(mobile, s, new JsonCallback<ResponseBean>() {
                        @Override
                        protected void onResult(ResponseBean result) {
                            // Only code 1 counts as success; any other code shows a generic
                            // failure toast and leaves the user on this screen.
                            if (result.code == 1) {
                                LogUtils.e("requestValidate", "success");

                                //跳转主页面
                                toNextActivity(MainActivity.class);
                                //结束其他界面
                                ActivityManager.getInstance().finishAllActivity(MainActivity.class);

                            }else{
                                ToastUtil.showToast(SetLoginPwdActivity.this,"操作失败,请稍后再试!");
                            }
                        }
                    });

                }

                break;
            case R.id.mBackIv:
                finish();
                break;
            case R.id.mPwdLawsIv:
                // Worked case: isLaws starts false, so the first click applies the password mask
                // and the normal icon, then flips isLaws to true. The second click shows the text
                // with the selected icon and flips isLaws back.
                mPwdEv.setTransformationMethod(isLaws ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mPwdLawsIv.setImageResource(isLaws ? R.mipmap.icon_pwd_laws_select : R.mipmap.icon_pwd_laws_normal);
                isLaws = !isLaws;
                // Moves the caret back to the end of the text after the transformation changes.
                mPwdEv.setSelection(mPwdEv.length());
                break;
            case R.id.tvSkip:
                toNextActivity(MainActivity.class);
                ActivityManager.getInstance().finishAllActivity(MainActivity.class);
                break;
        }
    }

    /**
     * Accepts a password only if it is non-empty, StringUtil.isChinese is false for it, and its
     * length is 6 to 20 inclusive; for example, "abc12" (5 chars) fails and "abc123" passes.
     */
    private boolean checkInput(String s) {
        if (StrUtil.isEmpty(s)) {
            return false;
        } else if (StringUtil.isChinese(s)) {
            return false;
        } else if (s.length() < 6 || s.length() > 20) {
            return false;
        }
        return true;

    }
}
