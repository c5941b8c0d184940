/*
 * Drives the screens that follow a login under Robolectric against the in-process TestServer:
 * binding a mobile after an openId login, setting or skipping a login password, the extra-info
 * step, and sending a chat text. Each test builds the next activity itself from the intent the
 * previous screen started, which it reads through nextStarted(). It then checks both which screen
 * comes next and what the server's Db stored. setUp resets the login state and empties the
 * started-activity queue, and tearDown leaves a first-run state for the following class.
 */
package com.ixvador.qijianghelp.account;

import static com.ixvador.qijianghelp.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.chat.ChatActivity;
import com.ixvador.qijianghelp.activity.login.LoginActivity;
import com.ixvador.qijianghelp.activity.login.SetLoginPwdActivity;
import com.ixvador.qijianghelp.activity.login.SuppleInfoActivity;
import com.ixvador.qijianghelp.activity.login.presenter.LoginPresenter;
import com.ixvador.qijianghelp.activity.mine.setting.BindPhoneActivity;
import com.ixvador.qijianghelp.im.IMHelper;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The screens after login: bind phone, set password (or skip), extra info, and a one-to-one chat. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void setUp() {
        freshStart();
        // Without draining the queue, an intent left by an earlier test would be returned by the
        // first nextStarted() here. The class-name assertions would then compare against the wrong
        // screen.
        clearStarted();
    }

    @After
    public void tearDown() {
        leave();
    }

    @Test
    public void accountWithoutMobileBindsOneThenOpensMain() {
        // The login screen is kept so the test can check at the end that binding the phone
        // finishes it.
        LoginActivity login = openLogin();
        // a third-party login (openId) of the seed account that has no mobile
        new LoginPresenter(login, login).login("", "", "", "3", "", "", "", "", "wx-openid-0003", "", "");
        // The presenter starts BindPhoneActivity for this account. Its intent is passed to
        // buildActivity, so the screen receives the extras the login put in it.
        Intent intent = nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), className(intent));
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();

        // Seven digits fail the local mobile check. The toast is already there once click has
        // idled the main looper.
        type(bind, R.id.editPhone, "1390000");
        click(bind, R.id.mSaveTv);
        assertEquals("请输入正确的手机号！", toast());
        // A well-formed number with an empty code field gets past the first check and reaches the
        // empty-code check.
        String mobile = "13900000033";
        type(bind, R.id.editPhone, mobile);
        click(bind, R.id.mSaveTv);
        assertEquals("验证码不能为空！", toast());
        // requestCode clears the code stored for this mobile, clicks the get-code button, and
        // returns the code the server then stores.
        String code = requestCode(bind, R.id.mGetCodeBtn, mobile);
        // Waits until the latest dialog is no longer showing before the code is typed and saved.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(bind, R.id.mPhoneCode, code);
        click(bind, R.id.mSaveTv);
        // Saving with the issued code opens MainActivity. The server writes the mobile to user 3's
        // row, the account behind the openId.
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
        assertEquals(mobile, db().get("users", 3).get("mobile"));
        // Binding also finishes the login screen that started the flow.
        assertTrue(login.isFinishing());
    }

    @Test
    public void setLoginPasswordOrSkip() {
        LoginActivity login = openLogin();
        // The token set here makes the password request run as user 2, so the password lands in
        // that user's row.
        loginAs(2);
        SetLoginPwdActivity.invoke(login, "13800000002");
        // invoke started the screen from the login activity with the mobile, and that started
        // intent is built into the activity.
        SetLoginPwdActivity set = Robolectric.buildActivity(SetLoginPwdActivity.class, nextStarted()).setup().get();
        // A three-character password is refused with the input-error toast.
        type(set, R.id.mPwdEv, "abc");
        click(set, R.id.mAccountLoginButton);
        assertEquals("输入错误!!!", toast());
        type(set, R.id.mPwdEv, "pass2222");
        click(set, R.id.mAccountLoginButton);
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
        assertEquals("pass2222", db().get("users", 2).get("password"));

        // Skip opens MainActivity even on a screen built from an empty Intent, so skipping needs
        // no extras.
        SetLoginPwdActivity skip = Robolectric.buildActivity(SetLoginPwdActivity.class, new Intent()).setup().get();
        click(skip, R.id.tvSkip);
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
    }

    @Test
    public void extraInfoNextOpensMain() {
        // Built with no intent and no login: the next button alone opens MainActivity.
        SuppleInfoActivity info = Robolectric.buildActivity(SuppleInfoActivity.class).setup().get();
        click(info, R.id.mApplyNextButton);
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
    }

    @Test
    public void sentTextShowsInTheConversation() {
        loginAs(1);
        IMHelper.loginIM();
        // IM login is asynchronous. The wait makes sure the message is sent from user 1's IM
        // session.
        TestServer.waitFor(() -> "1".equals(TIMManager.getInstance().getLoginUser()));
        // A C2C ChatInfo with peer id 2 is passed under the "chatInfo" extra, which the chat
        // screen receives at creation.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId("2");
        chatInfo.setChatName("阿杰");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", chatInfo)).setup().get();
        // Runs the work the activity posted during setup before anything is typed.
        shadowOf(Looper.getMainLooper()).idle();

        type(chat, R.id.mChatInputEt, "你好");
        click(chat, R.id.mChatSendTv);
        RecyclerView list = chat.findViewById(R.id.mChatRv);
        // The sent message arrives asynchronously. An item count of exactly one means only the
        // sent text is in the conversation.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the decor view at 480x800 makes the RecyclerView create its row
        // views, so getChildAt(0) returns a view.
        View root = chat.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertEquals("你好", ((TextView) list.getChildAt(0).findViewById(R.id.mChatItemTv)).getText().toString());
        // After sending, the input field is empty.
        assertEquals("", ((TextView) chat.findViewById(R.id.mChatInputEt)).getText().toString());
    }
}
