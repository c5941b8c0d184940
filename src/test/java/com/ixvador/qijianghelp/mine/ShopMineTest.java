/*
 * Robolectric tests for the short-video world's Mine tab, hosted by MainActivity at tab 3 and run
 * against the shared test server. Each test logs in a seed user and clicks rows of the tab or of
 * the screens those rows start. It then checks either the server's user and table rows, through
 * user() and db(), or the next started intent, through next(). The static main field is filled in
 * by mineTab. The scan test needs it to read an intent started for a result and to deliver a
 * result back. Some checks open real HTTP connections to server URLs to confirm that an uploaded
 * file or a web page answers.
 */
package com.ixvador.qijianghelp.mine;

import static com.ixvador.qijianghelp.mine.MineTestSupport.await;
import static com.ixvador.qijianghelp.mine.MineTestSupport.db;
import static com.ixvador.qijianghelp.mine.MineTestSupport.login;
import static com.ixvador.qijianghelp.mine.MineTestSupport.next;
import static com.ixvador.qijianghelp.mine.MineTestSupport.open;
import static com.ixvador.qijianghelp.mine.MineTestSupport.pick;
import static com.ixvador.qijianghelp.mine.MineTestSupport.tab;
import static com.ixvador.qijianghelp.mine.MineTestSupport.text;
import static com.ixvador.qijianghelp.mine.MineTestSupport.user;
import static com.ixvador.qijianghelp.mine.MineTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.login.LoginActivity;
import com.ixvador.qijianghelp.activity.mine.chang.ChangeSignatureActivity;
import com.ixvador.qijianghelp.activity.mine.chang.ChangeUserNameActivity;
import com.ixvador.qijianghelp.activity.mine.chang.EditProfileActivity;
import com.ixvador.qijianghelp.activity.mine.chang.QRCodeCardActivity;
import com.ixvador.qijianghelp.activity.mine.setting.SettingActivity;
import com.ixvador.qijianghelp.activity.mine.validate.UserValidateActivity;
import com.ixvador.qijianghelp.activity.mine.validate.ValidateInfoActivity;
import com.ixvador.qijianghelp.activity.mine.validate.ValidateSubmitActivity;
import com.ixvador.qijianghelp.outlink.OutLinkActivity;
import com.ixvador.qijianghelp.outlink.OutLinkHelper;
import com.ixvador.qijianghelp.outlink.VideoDetailActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import server.Api;

/** Short-video Mine tab (fragment.MineFragment, tab 3): profile, QR card, settings, real name, web pages, links. */
@RunWith(RobolectricTestRunner.class)
public class ShopMineTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    /**
     * Set by mineTab from the tab view's context. It is static, so every test that uses it must
     * call mineTab first to point it at its own activity.
     */
    private static MainActivity main;

    private static View mineTab() {
        View mine = tab(3);
        // The tab view's context is the hosting MainActivity. It is kept so that shadowOf(main)
        // can inspect the activities it starts for a result and answer them.
        main = (MainActivity) mine.getContext();
        return mine;
    }

    @Test
    public void profileNameAndSignatureAreSavedAndTheQrCardShowsACode() {
        // The server-side user row is changed before login, so both the header and the profile
        // screen must load the nickname from the server.
        user(2).put("nickname", "阿杰");
        login(2);
        View mine = mineTab();
        // The header fills in asynchronously, so the name is polled; the ID label is only checked
        // after the header has been bound.
        await(() -> "阿杰".equals(((TextView) mine.findViewById(R.id.mTvName)).getText().toString()));
        assertEquals("ID:2", ((TextView) mine.findViewById(R.id.user_id)).getText().toString());

        mine.findViewById(R.id.mUserInfoLl).performClick();
        EditProfileActivity edit = open(EditProfileActivity.class);
        await(() -> "阿杰".equals(text(edit, R.id.mNicknameTv)));
        edit.findViewById(R.id.mNicknameLl).performClick();
        ChangeUserNameActivity name = open(ChangeUserNameActivity.class);
        assertEquals("阿杰", text(name, R.id.mUserNameEv));
        ((EditText) name.findViewById(R.id.mUserNameEv)).setText("  ");
        // A whitespace-only nickname must be refused with a toast rather than saved.
        name.findViewById(R.id.mSaveTv).performClick();
        waitToast("昵称不能为空");
        ((EditText) name.findViewById(R.id.mUserNameEv)).setText("杰哥");
        name.findViewById(R.id.mSaveTv).performClick();
        // The profile screen stays open and must update to the new name; the next line confirms
        // the server row holds it too.
        await(() -> "杰哥".equals(text(edit, R.id.mNicknameTv)));
        assertEquals("杰哥", user(2).get("nickname"));

        edit.findViewById(R.id.mSignatureLl).performClick();
        ChangeSignatureActivity sign = open(ChangeSignatureActivity.class);
        ((EditText) sign.findViewById(R.id.mSignatureEv)).setText("代开发票");
        sign.findViewById(R.id.mSaveTv).performClick();
        // A signature containing a refused phrase gets a toast. A new ChangeSignatureActivity is
        // then opened from the profile row to try an accepted text.
        waitToast("签名不可用");
        edit.findViewById(R.id.mSignatureLl).performClick();
        sign = open(ChangeSignatureActivity.class);
        ((EditText) sign.findViewById(R.id.mSignatureEv)).setText("每天进步一点点");
        sign.findViewById(R.id.mSaveTv).performClick();
        // The accepted signature is checked on the server row's content field, not on a screen.
        await(() -> "每天进步一点点".equals(user(2).get("content")));

        edit.findViewById(R.id.mQrCodeLl).performClick();
        QRCodeCardActivity card = open(QRCodeCardActivity.class);
        // The QR image is produced asynchronously, so its drawable is polled; the card's nickname
        // must already be the name saved above.
        await(() -> ((ImageView) card.findViewById(R.id.iv_qrCode)).getDrawable() != null);
        assertEquals("杰哥", text(card, R.id.tv_nickname));
    }

    @Test
    public void settingsOpenThePagesAndLogOut() {
        login(1);
        mineTab().findViewById(R.id.mSettingIv).performClick();
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.mPactTv).performClick();
        // next() reads the intent the agreement row started, without building the screen; its type
        // extra must be PACT.
        Intent pact = next();
        assertEquals(OutLinkActivity.PACT, pact.getIntExtra("type", 0));
        // Logout must start LoginActivity and leave the API token empty.
        setting.findViewById(R.id.mLogoutTv).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("", APIS.getTOKEN());
    }

    @Test
    public void realNameFormWithCosPhotosIsSubmittedThenShownAsChecking() throws Exception {
        // Clearing certifications removes any earlier submission by user 3, so the status screen
        // must enable its start button.
        db().table("certifications").clear();
        login(3);
        View mine = mineTab();
        mine.findViewById(R.id.id_validate).performClick();
        UserValidateActivity status = open(UserValidateActivity.class);
        await(() -> status.findViewById(R.id.btn_goto).isEnabled());
        status.findViewById(R.id.btn_goto).performClick();
        ValidateInfoActivity form = open(ValidateInfoActivity.class);

        form.findViewById(R.id.btn_submit).performClick();
        // An empty submit is refused, and the first prompt is for the real name.
        waitToast("请输入真实姓名");
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_id)).setText("51010419900101123X");
        form.findViewById(R.id.img_front).performClick();
        // pick supplies an image to the picker the click opened; the front and back slots each get
        // one.
        pick(form);
        form.findViewById(R.id.img_back).performClick();
        pick(form);
        // the photos go to the COS stand-in; the form is accepted once both are stored
        await(() -> {
            // Submits again only while no row exists, because an early submit made while the
            // photos are still uploading may not create one. The loop ends once the server stores
            // user 3's row.
            if (db().find("certifications", "user_id", 3) == null) {
                form.findViewById(R.id.btn_submit).performClick();
            }
            return db().find("certifications", "user_id", 3) != null;
        });
        // A successful submit finishes the form and starts ValidateSubmitActivity.
        await(form::isFinishing);
        open(ValidateSubmitActivity.class);
        Map<String, Object> c = db().find("certifications", "user_id", 3);
        // The stored status is "2"; the status screen opened later for this row shows the
        // reviewing text and a disabled button.
        assertEquals("2", c.get("status"));
        String front = Api.text(c.get("front"));
        // The front photo's URL lies under the server's /cos/ path, and a real GET on it returns
        // 200, so the file was stored.
        assertTrue(front.startsWith(APIS.HOST + "/cos/"));
        HttpURLConnection get = (HttpURLConnection) new URL(front).openConnection();
        assertEquals(200, get.getResponseCode());

        mine.findViewById(R.id.id_validate).performClick();
        UserValidateActivity again = open(UserValidateActivity.class);
        await(() -> ((TextView) again.findViewById(R.id.tv_status1)).getText().toString().contains("审核中"));
        assertFalse(again.findViewById(R.id.btn_goto).isEnabled());
    }

    @Test
    public void rowsOpenServerPagesWithTheTokenAndAScannedLink() throws Exception {
        login(1);
        View mine = mineTab();
        // the header's counters, as their labels name them: likes received, following, collected and liked videos
        int likesReceived = 0;
        for (Map<String, Object> v : db().findAll("videos", "user_id", 1)) {
            // Sums give_up over user 1's videos. For example, videos with 3 and 2 likes give 5,
            // the number the header must show.
            likesReceived += Api.num(v.get("give_up"));
        }
        String received = String.valueOf(likesReceived);
        // The header loads asynchronously, so the first counter is polled; the other counters are
        // compared once it has appeared.
        await(() -> received.equals(((TextView) mine.findViewById(R.id.mTvGiveUp)).getText().toString()));
        assertEquals(String.valueOf(db().findAll("follows", "user_id", 1).size()), ((TextView) mine.findViewById(R.id.mTvFollow)).getText().toString());
        assertEquals("收藏 " + db().findAll("video_collects", "user_id", 1).size(), ((TextView) mine.findViewById(R.id.mCollectTabTv)).getText().toString());
        assertEquals("喜欢 " + db().findAll("video_likes", "user_id", 1).size(), ((TextView) mine.findViewById(R.id.mLoveTabTv)).getText().toString());
        mine.findViewById(R.id.mAboutPlatformLl).performClick();
        Intent about = next();
        assertEquals(OutLinkActivity.ABOUT, about.getIntExtra("type", 0));
        OutLinkActivity page = open(OutLinkActivity.class, about);
        // addWebUrlToken appends the logged-in token to a page URL; for user 1 it must end with
        // mine-test-1.
        String url = APIS.addWebUrlToken(APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=5");
        assertTrue(url.endsWith("token=mine-test-1"));
        // A real GET on the tokenised URL must answer 200 with an HTML content type.
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, get.getResponseCode());
        assertTrue(get.getContentType().startsWith("text/html"));
        assertFalse(page.isFinishing());

        mine.findViewById(R.id.mQrCodeLl).performClick();
        // The scan row starts CaptureActivity for a result, and the shadow keeps that request so
        // the test can answer it.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The result is delivered as if a code holding a server link had been scanned. The tab
        // must then open that link as an HTML_LINK page.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", APIS.HOST + "/dist/#/myGoods"));
        Intent link = next();
        assertEquals(OutLinkActivity.HTML_LINK, link.getIntExtra("type", 0));
        assertEquals(APIS.HOST + "/dist/#/myGoods", link.getStringExtra("link"));
    }

    @Test
    public void shabangLinksOpenTheVideoTheTabsOrCloseThePage() {
        login(1);
        mineTab();
        // Inserts a fresh video by user 2, so its generated id can be placed in a shabang link.
        Map<String, Object> v = db().insert("videos", Api.map("user_id", 2, "title", "周末爬山", "video",
                APIS.HOST + "/uploads/v.mp4", "cover", "", "give_up", "0", "comment_num", "0"));
        OutLinkActivity page = open(OutLinkActivity.class,
                new Intent(main, OutLinkActivity.class).putExtra("type", OutLinkActivity.HELPER));
        Uri video = Uri.parse("shabang://video?id=" + v.get("id"));
        // checkUrl must accept the shabang scheme; doNext then starts VideoDetailActivity for that
        // video id.
        assertTrue(OutLinkHelper.checkUrl(video));
        OutLinkHelper.doNext(page, video);
        VideoDetailActivity detail = open(VideoDetailActivity.class, next());
        // The detail screen fills in from the server, so the title is polled before the author's
        // nickname is compared.
        await(() -> "周末爬山".equals(text(detail, R.id.mTitleTv)));
        assertEquals("阿杰", text(detail, R.id.mNicknameTv));

        OutLinkHelper.doNext(page, Uri.parse("shabang://homepage"));
        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The homepage link starts MainActivity with index 2, and the usercenter link with index
        // 3.
        assertEquals(2, home.getIntExtra("index", -1));
        OutLinkHelper.doNext(page, Uri.parse("shabang://usercenter"));
        assertEquals(3, next().getIntExtra("index", -1));
        // By the end of the link handling, the helper page must be finishing.
        assertTrue(page.isFinishing());
        assertNotNull(page);
    }
}
