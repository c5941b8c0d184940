/*
 * Fetches the current user's profile and delivers it to an IUserMsgView. getUserMsg signals the
 * start of the request and then calls HttpUtil.getSelfUserInfo. When data arrives as an object, it
 * is converted to a UserMsgBean, handed to the view, and followed by UserHelper.updateLevel. Both
 * the finish and the error callbacks tell the view that the request is over.
 */
package com.ixvador.qijianghelp.activity.mine.chang.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.ixvador.qijianghelp.base.BasePresenter;
import com.ixvador.qijianghelp.bean.UserMsgBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.UserHelper;

public class UserMsgPresenter extends BasePresenter {

    private IUserMsgView userMsgView;
    public UserMsgPresenter(Context mContext, IUserMsgView userMsgView) {
        super(mContext);
        this.userMsgView=userMsgView;
    }

    /**
     * 获取用户信息
     */
    public void getUserMsg(){
        userMsgView.onHttpStart();

        HttpUtil.getSelfUserInfo(new JsonCallback<ResponseBean < Object >>(){
            @Override
            protected void onResult(ResponseBean < Object > responseBean) {
                // String data is treated as a failure reply; the toast shows the response's msg,
                // not the string itself.
                if (responseBean.data instanceof String) {
                    toast(responseBean.msg);
                } else {
                    // data is declared as Object, so Gson hands back a generic structure. Writing
                    // it out as JSON and parsing it again turns it into the typed bean.
                    Gson gson = new Gson();
                    UserMsgBean userMsg = gson.fromJson(gson.toJson(responseBean.data)
                            , new TypeToken< UserMsgBean >() {
                            }.getType());
                    userMsgView.getUserMsg(userMsg);
                    UserHelper.updateLevel();
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                userMsgView.onHttpFinish();
            }
            @Override
            public void onError(Response<ResponseBean<Object >> response) {
                super.onError(response);
                // If the library also calls onFinish after an error, the view receives
                // onHttpFinish twice, so its handler must cope with repeated calls.
                userMsgView.onHttpFinish();
            }
        });
    }
}
