/*
 * Binds a phone number through an SMS verification code. The get-code button validates the number
 * and requests a code, starting the countdown when the reply code is 1. The save button validates
 * the number and code and posts both through HttpUtil.bindPhone. On success it reloads the user's
 * profile, stores it in UserHelper, opens MainActivity and finishes LoginActivity. checkPhone and
 * checkValidateCode store the trimmed inputs in the phone and validate fields, and the requests
 * read those fields, so the checks must run first.
 */
package com.ixvador.qijianghelp.activity.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koloce.kulibrary.utils.ActivityManager;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.activity.login.LoginActivity;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.UserMsgBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.LoginCountDownTimerUtils;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.ixvador.qijianghelp.view.TopBar;

/*
绑定手机号码
 */
public class BindPhoneActivity extends BaseActivity{

    @BindView(R.id.mCodeTv)
    TextView mCodeTv;
    @BindView(R.id.mPhoneCode)
    EditText mPhoneCode;
    @BindView(R.id.mGetCodeBtn)
    TextView mGetCodeBtn;
    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.mSaveTv)
    TextView mSaveTv;

    private String phone;
    private EditText editPhone;
    private String validate;
    private LoginCountDownTimerUtils timerUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("绑定手机");
        mTopBar.initListener();

        // This view is looked up directly rather than bound, and checkPhone reads it, so it must
        // be set before any click.
        editPhone = findViewById(R.id.editPhone);

        timerUtils = new LoginCountDownTimerUtils(mGetCodeBtn);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.mGetCodeBtn, R.id.mSaveTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mGetCodeBtn:
                reqValidate();
                break;
            case R.id.mSaveTv:
                bindPhone();
                break;
        }
    }

    private void bindPhone() {
        // checkPhone shows its own toast, so only the empty-code case is toasted here.
        if (!checkPhone()) return;
        if (!checkValidateCode()) {
            ToastUtils.showShort("验证码不能为空！");
            return;
        }
        showLoading();
        HttpUtil.bindPhone(validate, phone, new JsonCallback<ResponseBean>() {
            @Override
            protected void onResult(ResponseBean result) {
                // On code 1 the loading stays up, and updateUserInfo's onFinish closes it after
                // the profile arrives.
                if (result.code == 1) {
                    updateUserInfo();
                } else {
                    dissmissLoading();
                    ToastUtils.showShort(result.msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean> response) {
                dissmissLoading();
                super.onError(response);
            }
        });
    }

    private void updateUserInfo() {
        HttpUtil.getSelfUserInfo(new JsonCallback<ResponseBean<Object>>() {
            @Override
            protected void onResult(ResponseBean<Object> result) {
                // A String payload is taken as no profile and leaves the screen as it is. Anything
                // else is converted to JSON and back through Gson into a UserMsgBean.
                if (!(result.data instanceof String)) {
                    Gson gson = new Gson();
                    UserMsgBean msgBean = gson.fromJson(gson.toJson(result.data), new TypeToken<UserMsgBean>(){}.getType());
                    UserHelper.setUser(msgBean);
                    // The level is refreshed after the user is stored, then MainActivity opens and
                    // LoginActivity is finished through ActivityManager.
                    UserHelper.updateLevel();
                    ActivityUtils.startActivity(MainActivity.class);
                    ActivityManager.getInstance().finishActivity(LoginActivity.class);
                }
            }

            @Override
            public void onFinish() {
                dissmissLoading();

                super.onFinish();
            }

            @Override
            public void onError(Response<ResponseBean<Object>> response) {
                dissmissLoading();
                super.onError(response);
            }
        });
    }
    /**
     * 请求验证码
     */
    private void reqValidate() {
        // An invalid number stops here after checkPhone's toast, and no request is sent.
        if (checkPhone()) {
            showLoading();
            HttpUtil.reqValidateCode(phone, new JsonCallback<ResponseBean>() {
                @Override
                public void onFinish() {
                    dissmissLoading();
                }

                @Override
                protected void onResult(ResponseBean result) {

                    // Any other reply code shows a generic network error and leaves the countdown
                    // idle.
                    if (result.code == 1) {
                        LogUtils.e("requestValidate", "success");
                        timerUtils.start();
                    } else {
                        ToastUtils.showShort("网络请求出错请稍后再试");
                    }

                }
            });
        }
    }

    private boolean checkValidateCode() {
        // Because of the trim, a code made only of spaces counts as empty.
        validate = mPhoneCode.getText().toString().trim();
        return !StringUtil.isEmpty(validate);
    }

    /**
     * 检查手机号码
     */
    private boolean checkPhone() {
        phone = editPhone.getText().toString().trim();
        // The decision rests entirely on StringUtil.isMobilePhone, and on failure a toast asks for
        // a valid number.
        if (StringUtil.isMobilePhone(phone)) {
            return true;
        } else {
            toast("请输入正确的手机号！");
            return false;
        }
    }

}
