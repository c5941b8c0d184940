/*
 * Drives the login flow for a view through ILoginView callbacks and HttpUtil requests. login sends
 * the credentials and, on success, stores the returned token both in the default MMKV store and in
 * APIS. A user who already has a mobile number then goes on to updateUserInfo, while one without a
 * number is sent to BindPhoneActivity. updateUserInfo fetches the user's profile, stores it in
 * UserHelper and tells the view that login succeeded. requestValidate and bindPhone are separate
 * steps the view can trigger, and a successful bindPhone also ends in updateUserInfo.
 */
package com.ixvador.qijianghelp.activity.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.koloce.kulibrary.utils.http.exception.MyException;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.activity.mine.setting.BindPhoneActivity;
import com.ixvador.qijianghelp.base.BasePresenter;
import com.ixvador.qijianghelp.bean.UserMsgBean;
import com.ixvador.qijianghelp.bean.net.UserNetBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.UserHelper;

public class LoginPresenter extends BasePresenter {

    /**
     * Receives the loading, success and failure callbacks that each request in this class reports.
     */
    private ILoginView iLoginView;
    private Context context;
    private String shareAccid;


    public LoginPresenter(Context mContext, ILoginView iLoginView) {
        super(mContext);
        this.iLoginView = iLoginView;
        this.context = mContext;
    }

    /**
     * 登录
     */
    public void login(String phone, String pass, String validateCode, String type, String lng, String lat, String city_name, String city_id, String openId, String avatar, String nickname) {
        // onHttpFinish is called from onError here, from the non-1 branch or from updateUserInfo.
        // The bind-phone branch does not call it.
        iLoginView.onHttpStart();
        HttpUtil.login(phone, type, pass, validateCode, lng, lat, city_name, city_id, openId, avatar, nickname, new JsonCallback<ResponseBean<UserNetBean>>() {
            @Override
            protected void onResult(ResponseBean<UserNetBean> result) {
                if (result.code == 1) {
                    String token = result.data.getToken();
                    //存储token
                    MMKV.defaultMMKV().encode("token", token);
                    APIS.setTOKEN(token);
                    LogUtils.e("LoginActivity", "token received");
                    //判断是否绑定了手机号
                    if (!TextUtils.isEmpty(result.data.getMobile())) {
                        updateUserInfo();
                    } else {
                        ActivityUtils.startActivity(BindPhoneActivity.class);
                    }

                }else {
                    ToastUtils.showShort(result.msg);
                    LogUtils.e("login",result.msg);
                    iLoginView.onHttpFinish();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<ResponseBean<UserNetBean>> response) {
                super.onError(response);
                iLoginView.onHttpFinish();
                // The toast text is taken from the MyException carried by the response.
                String detailMessage = ((MyException) response.getException()).getErrorBean().msg;
                ToastUtils.showShort(detailMessage);
            }
        });
    }

    /**
     * 更新个人信息
     */
    public void updateUserInfo() {
        HttpUtil.getSelfUserInfo(new JsonCallback<ResponseBean<Object>>() {
            @Override
            protected void onResult(ResponseBean<Object> result) {
                // String data only ends the loading state; the view gets no loginCallBack.
                // Other data is turned back into JSON and parsed as UserMsgBean.
                if (!(result.data instanceof String)) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass gives Gson UserMsgBean as the target type.
                    UserMsgBean userBean = gson.fromJson(gson.toJson(result.data), new TypeToken<UserMsgBean>() {
                    }.getType());
                    // The user is stored before updateLevel runs and before the view is told that
                    // login succeeded.
                    UserHelper.setUser(userBean);
                    UserHelper.updateLevel();
                    iLoginView.loginCallBack();
                    iLoginView.onHttpFinish();
                } else {
                    iLoginView.onHttpFinish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<ResponseBean<Object>> response) {
                super.onError(response);
                // On a failed profile fetch, the view first gets loginFail and then the end of the
                // loading state.
                iLoginView.loginFail();
                iLoginView.onHttpFinish();
            }
        });
    }


    /**
     * Asks the server to send a verification code to phone; this method notifies the view only
     * when the result code is 1.
     */
    public void requestValidate(String phone) {
        HttpUtil.reqValidateCode(phone, new JsonCallback<ResponseBean>() {
            @Override
            protected void onResult(ResponseBean result) {
                if (result.code == 1) {
                    LogUtils.e("requestValidate", "success");
                    iLoginView.getValidateSuccess();

                }
            }
        });
    }


    /**
     * Sends the code yzm with the mobile number. On code 1 it reuses updateUserInfo, which then
     * calls loginCallBack and onHttpFinish; on any other code it only shows the server message. It
     * does not call onHttpStart itself.
     */
    public void bindPhone(String yzm, String mobile) {
        HttpUtil.bindPhone(yzm, mobile, new JsonCallback<ResponseBean>() {
            @Override
            protected void onResult(ResponseBean result) {
                if (result.code == 1){
                    updateUserInfo();
                }else{
                    ToastUtils.showShort(result.msg);
                }


            }
        });
    }
}
