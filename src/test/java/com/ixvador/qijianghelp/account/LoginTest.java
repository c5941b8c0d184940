/*
 * Exercises the login screen under Robolectric against TestServer. It covers registering and then
 * logging in with the new account, refusal of an already registered mobile, wrong-password and
 * wrong-code errors, the agreement link, and IM login followed by a forced offline. Screens are
 * built from the intents the login screen started, read either from the login activity's own
 * shadow or from the application through nextStarted(). Results are checked through toasts, the
 * server's Db, and the app's user state. setUp gives each test an accepted agreement with nobody
 * logged in, and tearDown removes the acceptance again for the next class.
 */
package com.ixvador.qijianghelp.account;

import static com.ixvador.qijianghelp.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.login.LoginActivity;
import com.ixvador.qijianghelp.activity.login.RegisterActivity;
import com.ixvador.qijianghelp.outlink.OutLinkActivity;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The login screen: register, SMS login, password errors, the agreement link, IM login and forced offline. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        freshStart();
    }

    @After
    public void tearDown() {
        leave();
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        LoginActivity login = openLogin();
        click(login, R.id.mLoginRegisterTv);
        // The register intent is read from the login activity's shadow. The same intent is passed
        // back later in receiveResult so the result matches this request.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), className(intent));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        String mobile = "13900000011";
        type(register, R.id.mPhoneEv, mobile);
        // The toast wait confirms the app reported the code as sent before the rest of the form is
        // filled.
        String code = requestCode(register, R.id.mGetCodeBtn, mobile);
        waitToast("验证码已发送");
        type(register, R.id.mPhoneCode, code);
        type(register, R.id.mPwdEv, "abc123");
        // A confirmation that differs from the password is refused first. Once it matches, the
        // next refusal is the unaccepted agreement.
        type(register, R.id.mPwd2Ev, "abc124");
        click(register, R.id.mAccountLoginButton);
        assertEquals("两次输入的密码不一致", toast());
        type(register, R.id.mPwd2Ev, "abc123");
        click(register, R.id.mAccountLoginButton);
        assertEquals("请先阅读并同意《用户协议》", toast());
        // Clicking the agreement text accepts it, so the third submit gets past both local checks.
        click(register, R.id.mIsCheckUserXieYiTv);
        click(register, R.id.mAccountLoginButton);
        // Registration completes asynchronously. A finishing screen with RESULT_OK, plus the
        // password stored in the new mobile's users row, shows it succeeded.
        TestServer.waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("abc123", db().find("users", "mobile", mobile).get("password"));

        // back on the login screen with the phone filled in: log in with the new password
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        // Delivering the register result fills the login phone field with the new mobile, so only
        // the password has to be typed.
        assertEquals(mobile, ((EditText) login.findViewById(R.id.mLoginPhoneEt)).getText().toString());
        type(login, R.id.mLoginPwdEt, "abc123");
        click(login, R.id.mLoginBtn);
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
        assertEquals(mobile, App.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void registeredMobileIsRefusedWithTheServersMessage() {
        LoginActivity login = openLogin();
        click(login, R.id.mLoginRegisterTv);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // A seven-digit number is refused as soon as a code is asked for.
        type(register, R.id.mPhoneEv, "1380000");
        click(register, R.id.mGetCodeBtn);
        assertEquals("请输入正确的手机号", toast());
        // 13800000001 already has an account, as the last test's password login shows. A code is
        // still issued, but registering shows the server's already-registered message and the
        // screen stays open.
        type(register, R.id.mPhoneEv, "13800000001");
        String code = requestCode(register, R.id.mGetCodeBtn, "13800000001");
        type(register, R.id.mPhoneCode, code);
        type(register, R.id.mPwdEv, "abc123");
        type(register, R.id.mPwd2Ev, "abc123");
        click(register, R.id.mIsCheckUserXieYiTv);
        click(register, R.id.mAccountLoginButton);
        waitToast("该手机号已注册");
        assertFalse(register.isFinishing());
    }

    @Test
    public void smsCodeLoginAndWrongCodeOrPassword() {
        LoginActivity login = openLogin();
        // A wrong password for an existing mobile brings back the server's wrong-password toast.
        type(login, R.id.mLoginPhoneEt, "13800000001");
        type(login, R.id.mLoginPwdEt, "wrong1");
        click(login, R.id.mLoginBtn);
        waitToast("密码错误");

        // Switches the screen to code login, which uses the code field and the get-code text in
        // place of the password.
        click(login, R.id.mLoginSwitchTv);
        String mobile = "13800000002";
        type(login, R.id.mLoginPhoneEt, mobile);
        String code = requestCode(login, R.id.mLoginGetCodeTv, mobile);
        waitToast("验证码已发送");
        // Picks a code sure to differ from the issued one: 1001 when the issued code is 1000,
        // otherwise 1000.
        type(login, R.id.mLoginCodeEt, code.equals("1000") ? "1001" : "1000");
        click(login, R.id.mLoginBtn);
        waitToast("验证码错误");
        type(login, R.id.mLoginCodeEt, code);
        click(login, R.id.mLoginBtn);
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
        // After the code login, the stored user id is 2, the account with that mobile.
        assertEquals("2", UserHelper.getUserId());
    }

    @Test
    public void agreementLinkLoadsTheAgreementPageWithItsScript() {
        LoginActivity login = openLogin();
        click(login, R.id.mLoginAgreementTv);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The agreement link starts OutLinkActivity with the PACT type in its "type" extra.
        assertEquals(OutLinkActivity.PACT, intent.getIntExtra("type", 0));
        OutLinkActivity page = Robolectric.buildActivity(OutLinkActivity.class, intent).setup().get();
        // The layout holds the com.tencent.smtt WebView wrapper. getView() returns the Android
        // WebView whose shadow records the last URL loaded.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.mWebView)).getView();
        // The page loaded is the agreement route under APIS.HOST, with JavaScript turned on.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(APIS.HOST + "/dist/#/Agreement/1"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void loginLogsIntoImAndForcedOfflineReturnsToLogin() {
        LoginActivity login = openLogin();
        type(login, R.id.mLoginPhoneEt, "13800000001");
        type(login, R.id.mLoginPwdEt, "123456");
        click(login, R.id.mLoginBtn);
        Intent main = nextStarted();
        // Password login also logs into IM as user 1, asynchronously. The wait makes sure the
        // forced offline below hits a logged-in session.
        TestServer.waitFor(() -> "1".equals(TIMManager.getInstance().getLoginUser()));
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();

        // the IM server tells this device that the account logged in elsewhere
        TIMManager.getInstance().getUserConfig().getUserStatusListener().onForceOffline();
        // Calling the registered status listener directly stands in for the server's forced
        // offline. The app logs out of IM, shows the other-device toast, finishes MainActivity,
        // keeps the login screen open, and turns auto-login off.
        TestServer.waitFor(() -> TIMManager.getInstance().getLoginUser().isEmpty());
        assertEquals("账号在其他地方登录", toast());
        assertTrue(mainActivity.isFinishing());
        assertFalse(login.isFinishing());
        assertFalse(UserHelper.canAutoLogin());
    }
}
