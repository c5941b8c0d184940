/*
 * Runs one end-to-end check against the local backend. The first launch must show
 * UserAgreementDialog, and confirming it must leave LoginActivity open. Logging in with the
 * filled-in credentials must start MainActivity and store a token. A second LoginActivity must
 * then start MainActivity by itself, and that MainActivity, once built, must hold at least one
 * fragment. The second launch depends on state left by the first, so both run in one test in this
 * order.
 */
package com.ixvador.qijianghelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.activity.login.LoginActivity;
import com.ixvador.qijianghelp.dialog.UserAgreementDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start: privacy agreement, then login against the replacement server; a second start goes straight to Main. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Starts the server before any activity exists, so the host setting is already in place.
        TestServer.get();
    }

    @Test
    public void agreementThenLoginThenSecondStartOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof UserAgreementDialog);
        // Confirming the agreement is what lets the login form be used.
        agreement.findViewById(R.id.mMakeSureBtn).performClick();
        // Confirming must close the dialog without finishing the login screen.
        assertTrue(!agreement.isShowing() && !login.isFinishing());

        ((EditText) login.findViewById(R.id.mLoginPhoneEt)).setText("13800000001");
        ((EditText) login.findViewById(R.id.mLoginPwdEt)).setText("123456");
        login.findViewById(R.id.mLoginBtn).performClick();
        // The login reply arrives on another thread. waitFor keeps running the main looper until
        // an activity start is queued, for up to 30 seconds.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the queued intent, so the second launch is checked
        // against a fresh queue.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The token is checked here because the second launch below expects one to be present.
        assertNotNull(APIS.getTOKEN());

        // second start: the stored token skips the agreement and the form
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class).setup();
        // The second start can also wait on a network round trip, so it is awaited the same way.
        TestServer.waitFor(() -> shadowOf(again.get()).peekNextStartedActivity() != null);
        Intent main = shadowOf(again.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The intent the app produced is used to build MainActivity, so any extras it carries
        // reach the real screen.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // At least one fragment shows that the main screen built its content.
        assertTrue(mainActivity.getSupportFragmentManager().getFragments().size() >= 1);
    }
}
