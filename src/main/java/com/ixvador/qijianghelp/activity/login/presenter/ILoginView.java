package com.ixvador.qijianghelp.activity.login.presenter;

/**
 * The login screen as LoginPresenter sees it.
 */
public interface ILoginView {
    void onHttpStart();

    void onHttpFinish();

    /**
     * Logged in: the user and the level are stored.
     */
    void loginCallBack();

    /**
     * The user info could not be loaded after login.
     */
    void loginFail();

    /**
     * The SMS code was sent.
     */
    void getValidateSuccess();
}
