package com.ixvador.qijianghelp.activity.mine.chang.presenter;

import com.ixvador.qijianghelp.bean.UserMsgBean;

/**
 * A screen showing the current user, as UserMsgPresenter sees it.
 */
public interface IUserMsgView {
    void getUserMsg(UserMsgBean userMsg);

    void onHttpStart();

    void onHttpSuccess(Object data);

    void onHttpFinish();
}
