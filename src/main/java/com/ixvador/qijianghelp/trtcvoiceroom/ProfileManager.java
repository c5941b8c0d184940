/*
 * Gives the voice room one shared ProfileManager. Each getUserModel call builds a fresh UserModel
 * from the app's logged-in user and turns a missing id, name or avatar into an empty string, so
 * callers can compare and display the values without null checks.
 */
package com.ixvador.qijianghelp.trtcvoiceroom;

import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.bean.UserModelBean;

/**
 * 语聊房的当前用户：取自已登录的语聊用户（App.getUsermodel），未登录时各字段为空串
 */
public class ProfileManager {

    private static final ProfileManager INSTANCE = new ProfileManager();

    private ProfileManager() {
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    /**
     * Read again on every call, so it follows a new login or a refreshed user.
     */
    public UserModel getUserModel() {
        // A new object on every call, so a caller that changes its fields affects no other caller.
        UserModel model = new UserModel();
        UserModelBean bean = App.getInstance().getUsermodel();
        if (bean != null) {
            // Example: a bean whose name is null gives userName "", while its id and avatar are
            // copied unchanged.
            model.userId = bean.getId() == null ? "" : bean.getId();
            model.userName = bean.getName() == null ? "" : bean.getName();
            model.userAvatar = bean.getAvatar() == null ? "" : bean.getAvatar();
        }
        return model;
    }

    public static class UserModel {
        public String userId = "";
        public String userName = "";
        public String userAvatar = "";
    }
}
