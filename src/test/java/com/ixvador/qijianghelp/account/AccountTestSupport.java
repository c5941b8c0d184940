package com.ixvador.qijianghelp.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.login.LoginActivity;
import com.ixvador.qijianghelp.bean.UserMsgBean;
import com.tencent.imsdk.TIMManager;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.AccountApi;
import server.Api;
import server.Db;

/** Shared steps of the account tests: a fresh start (agreement accepted, nobody logged in), typing, clicks, toasts. */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    static Db db() {
        return TestServer.get().db();
    }

    /** Nobody logged in (earlier tests leave the token and user behind in MMKV), privacy agreement accepted. */
    static void freshStart() {
        TestServer.get();
        // blankj keeps the Application of the first test that used it (ActivityUtils would start activities there)
        Utils.init(RuntimeEnvironment.getApplication());
        MMKV.defaultMMKV().remove("token");
        App.getInstance().setUserInfo((UserMsgBean) null);
        APIS.setTOKEN("");
        TIMManager.getInstance().logout(null);
        SPUtils.getInstance().put("agreeAgreement", true);
    }

    /** Leaves a first start behind for the next test class (agreement not yet accepted, nobody logged in). */
    static void leave() {
        MMKV.defaultMMKV().remove("token");
        App.getInstance().setUserInfo((UserMsgBean) null);
        APIS.setTOKEN("");
        SPUtils.getInstance().remove("agreeAgreement");
    }

    /** The login screen as the app opens it. */
    static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Seed user id logged in without the login screen: the server knows the token, the app holds it and the user. */
    static void loginAs(int id) {
        Map<String, Object> user = db().get("users", id);
        String token = "account-test-" + id;
        user.put("token", token);
        APIS.setTOKEN(token);
        MMKV.defaultMMKV().encode("token", token);
        App.getInstance().setUserInfo(Api.GSON.fromJson(Api.GSON.toJson(AccountApi.shopUser(db(), user)), UserMsgBean.class));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks, then runs the main looper (ButterKnife's click debouncing re-enables clicks there). */
    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks for an SMS code with the button getCodeId and returns the code the server issued (it is kept there). */
    static String requestCode(Activity a, int getCodeId, String mobile) {
        db().putCode(mobile, null);
        click(a, getCodeId);
        TestServer.waitFor(() -> db().code(mobile) != null);
        return db().code(mobile);
    }

    /** Waits for the next activity started (by any context) and returns its intent. */
    static Intent nextStarted() {
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Clears the started-activity queue. */
    static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
    }

    /** Text of the latest toast (blankj ToastUtils puts it in the toast's own view). */
    static String toast() {
        return TestServer.toast();
    }

    /** Waits until the latest toast says text. */
    static void waitToast(String text) {
        TestServer.waitToast(text);
    }
}
