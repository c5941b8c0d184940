/*
 * Robolectric tests for the voice-room world's Mine tab, hosted by MainActivity at tab 4, and for
 * the screens its rows open. Tests change seed users through user() and db(), click through the
 * screens, and wait for toasts or server rows with await and waitToast. input answers the text
 * dialog a row opens, and pick supplies an image to a picker. The real-name test swaps the upload
 * endpoint for a failing one. It re-registers the normal handlers in a finally block so later
 * tests get the usual upload.
 */
package com.ixvador.qijianghelp.mine;

import static com.ixvador.qijianghelp.mine.MineTestSupport.await;
import static com.ixvador.qijianghelp.mine.MineTestSupport.db;
import static com.ixvador.qijianghelp.mine.MineTestSupport.input;
import static com.ixvador.qijianghelp.mine.MineTestSupport.login;
import static com.ixvador.qijianghelp.mine.MineTestSupport.next;
import static com.ixvador.qijianghelp.mine.MineTestSupport.open;
import static com.ixvador.qijianghelp.mine.MineTestSupport.pick;
import static com.ixvador.qijianghelp.mine.MineTestSupport.row;
import static com.ixvador.qijianghelp.mine.MineTestSupport.tab;
import static com.ixvador.qijianghelp.mine.MineTestSupport.text;
import static com.ixvador.qijianghelp.mine.MineTestSupport.texts;
import static com.ixvador.qijianghelp.mine.MineTestSupport.user;
import static com.ixvador.qijianghelp.mine.MineTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.login.LoginActivity;
import com.ixvador.qijianghelp.activity.mine.EditInfoActivity;
import com.ixvador.qijianghelp.activity.mine.MineInviteActivity;
import com.ixvador.qijianghelp.activity.mine.MinePropActivity;
import com.ixvador.qijianghelp.activity.mine.MineRealNameActivity;
import com.ixvador.qijianghelp.activity.mine.MineUserInfoActivity;
import com.ixvador.qijianghelp.activity.mine.MineYijianActivity;
import com.ixvador.qijianghelp.activity.mine.PropShopActivity;
import com.ixvador.qijianghelp.activity.mine.setup.MineSetupActivity;
import com.ixvador.qijianghelp.activity.mine.setup.YongHuXieYiActivity;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.Api;
import server.MineApi;

/** Voice-room Mine tab (fragment.mine.MineFragment, tab 4) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMineTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Test
    public void headerShowsTheServerUserAndEditInfoSavesCheckedTextsAvatarAndSex() {
        login(1);
        // The nickname is changed after login. The header must still show it, so it is read from
        // the server when the tab loads.
        user(1).put("nickname", "小糖");
        View mine = tab(4);
        await(() -> "小糖".equals(((TextView) mine.findViewById(R.id.mTvName)).getText().toString()));
        // The voice header's ID label uses a full-width colon and shows 100001 rather than the row
        // id 1.
        assertEquals("ID：100001", ((TextView) mine.findViewById(R.id.user_id)).getText().toString());

        mine.findViewById(R.id.editInfo_tv).performClick();
        EditInfoActivity edit = open(EditInfoActivity.class);
        assertEquals("小糖", text(edit, R.id.userNameTv));
        // a nickname the text check refuses keeps the old one
        edit.findViewById(R.id.userName).performClick();
        // The server's text check refuses this nickname and names the matched word in the toast;
        // the server row keeps the old value.
        input("赌博大王");
        waitToast("存在不合规内容：赌博");
        assertEquals("小糖", user(1).get("nickname"));
        // an accepted one is saved
        edit.findViewById(R.id.userName).performClick();
        input("糖糖");
        await(() -> "糖糖".equals(user(1).get("nickname")));
        await(() -> "糖糖".equals(text(edit, R.id.userNameTv)));
        // sex
        edit.findViewById(R.id.userSex).performClick();
        // The sex picker is a dialog whose list lives in the uilibrary module's layout, so its id
        // comes from that module's R.
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(com.ixvador.uilibrary.R.id.recyclerView);
        texts(items, android.R.id.text1);
        // The result of texts is unused. Child 1 is the second row, and after its click the
        // server's sex field is polled until it is 2.
        items.getChildAt(1).performClick();
        await(() -> Api.num(user(1).get("sex")) == 2);
        // avatar: picked, uploaded to the server, saved
        edit.findViewById(R.id.userAvatar).performClick();
        pick(edit);
        // The picked image is uploaded, and the server stores a URL under /uploads/ as the avatar.
        await(() -> Api.text(user(1).get("avatar")).startsWith(APIS.HOST + "/uploads/"));
    }

    @Test
    public void levelsAndGiftWallInviteAndFeedback() {
        login(2);
        View mine = tab(4);
        mine.findViewById(R.id.mIvHeader).performClick();
        MineUserInfoActivity info = open(MineUserInfoActivity.class);
        RecyclerView wall = info.findViewById(R.id.recyclerView);
        // The gift wall fills from the server, so the names are polled; a count label of X1 must
        // then be present.
        await(() -> texts(wall, R.id.gift_name).contains("跑车"));
        assertTrue(texts(wall, R.id.gift_count).contains("X1"));

        mine.findViewById(R.id.mine_invite_ll).performClick();
        open(MineInviteActivity.class);

        mine.findViewById(R.id.mine_yijianfankuill).performClick();
        MineYijianActivity feedback = open(MineYijianActivity.class);
        // An empty feedback is refused with a toast. The filled one must then give a success toast
        // and exactly one matching server row.
        feedback.findViewById(R.id.mPhoneNextButton).performClick();
        waitToast("请输入反馈内容");
        ((EditText) feedback.findViewById(R.id.content_ed)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.mPhoneNextButton).performClick();
        waitToast("反馈成功");
        assertTrue(db().findAll("feedbacks", "content", "希望增加夜间模式").size() == 1);
    }

    @Test
    public void buyPropsListAndUseThemButNotWithoutDiamonds() {
        db().table("user_honors").clear();
        // Owned honors are cleared and user 1 gets a balance of 500. The purchase must leave 400,
        // so the car costs 100.
        user(1).put("balance", 500);
        login(1);
        View mine = tab(4);
        mine.findViewById(R.id.propshopll).performClick();
        PropShopActivity shop = open(PropShopActivity.class);
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        await(() -> texts(list, R.id.prop_shop_name).contains("炫酷跑车"));
        row(list, R.id.prop_shop_name, "炫酷跑车").findViewById(R.id.prop_shop_exchange).performClick();
        waitToast("购买成功");
        assertEquals(400, Api.num(user(1).get("balance")));

        // The top bar's right text opens MinePropActivity, the list of owned props.
        shop.findViewById(R.id.mTopBar).findViewById(R.id.mTopBarRightTv).performClick();
        MinePropActivity mineProps = open(MinePropActivity.class);
        RecyclerView mineList = mineProps.findViewById(R.id.recyclerView);
        await(() -> texts(mineList, R.id.prop_shop_name).contains("炫酷跑车"));
        row(mineList, R.id.prop_shop_name, "炫酷跑车").findViewById(R.id.prop_shop_exchange).performClick();
        waitToast("使用成功");
        // Using the prop writes its image path both to the server user's honorInfo and to the
        // in-app user model.
        assertEquals("/uploads/honor_car.gif", user(1).get("honorInfo"));
        assertEquals("/uploads/honor_car.gif", App.getInstance().getUsermodel().getHonorInfo());

        // user 2 has no diamonds: refused before any request
        login(2);
        tab(4).findViewById(R.id.propshopll).performClick();
        PropShopActivity poor = open(PropShopActivity.class);
        RecyclerView poorList = poor.findViewById(R.id.recyclerView);
        await(() -> texts(poorList, R.id.prop_shop_name).contains("闪耀皇冠"));
        row(poorList, R.id.prop_shop_name, "闪耀皇冠").findViewById(R.id.prop_shop_exchange).performClick();
        waitToast("请先去充值");
        // No user_honors row for user 2 confirms the refusal bought nothing.
        assertTrue(db().findAll("user_honors", "user_id", 2).isEmpty());
    }

    @Test
    public void realNameNeedsFieldsThenUploadsAndIsNotRepeated() {
        // isCheck starts at 0 and must be 1 after the submission.
        user(3).put("isCheck", 0);
        login(3);
        View mine = tab(4);
        mine.findViewById(R.id.readlNamell).performClick();
        MineRealNameActivity real = open(MineRealNameActivity.class);
        // The form has no submit button of its own; the top bar's right text confirms it.
        View ok = real.findViewById(R.id.mTopBar).findViewById(R.id.mTopBarRightTv);
        ok.performClick();
        // With nothing filled in and no photo, the confirm click gives the empty-form prompt.
        waitToast("请填写信息");

        real.findViewById(R.id.card1).performClick();
        pick(real);
        // the form is checked once the photo's upload has answered
        await(() -> {
            ok.performClick();
            // Clicking inside the poll replaces a fixed wait, and each click raises a fresh toast
            // to compare.
            return "请填写姓名".equals(MineTestSupport.toast());
        });
        // a photo picked again whose upload is refused is not sent as the earlier one
        TestServer.get().api("pic/upload", r -> Api.xfail("上传服务繁忙"));
        try {
            real.findViewById(R.id.card1).performClick();
            pick(real);
            waitToast("图片上传失败");
            ok.performClick();
            // After the failed upload, the form must fall back to the empty-form prompt, not the
            // name prompt reached before.
            waitToast("请填写信息");
        } finally {
            MineApi.register(TestServer.get());
        }
        real.findViewById(R.id.card1).performClick();
        // A new pick with the normal endpoint restored makes the photo count as uploaded again.
        pick(real);
        await(() -> {
            ok.performClick();
            return "请填写姓名".equals(MineTestSupport.toast());
        });
        ((EditText) real.findViewById(R.id.nameTv)).setText("张三");
        ((EditText) real.findViewById(R.id.signTv)).setText("510104199001011234");
        ok.performClick();
        // With both fields and the photo present, the confirm click uploads and stores a
        // certification row whose front URL is under /uploads/.
        waitToast("上传成功");
        Map<String, Object> c = db().find("certifications", "user_id", 3);
        assertTrue(Api.text(c.get("front")).startsWith(APIS.HOST + "/uploads/"));
        assertEquals(1, Api.num(user(3).get("isCheck")));

        // Logging in again reloads user 3, now with isCheck 1, so the same confirm click must be
        // refused as a repeat.
        login(3);
        ok.performClick();
        waitToast("不需要重复认证！");
    }

    @Test
    public void setupTeenModeAgreementAndLogout() {
        // Clears the stored teen-mode password, so the first click sets a password rather than
        // asking for an existing one.
        MMKV.defaultMMKV().encode("young", "");
        login(1);
        View mine = tab(4);
        mine.findViewById(R.id.mine_set_up_ll).performClick();
        MineSetupActivity setup = open(MineSetupActivity.class);
        setup.findViewById(R.id.mYoungTv).performClick();
        input("1234");
        // The first input is stored as the password.
        assertEquals("1234", MMKV.defaultMMKV().decodeString("young", ""));
        setup.findViewById(R.id.mYoungTv).performClick();
        input("9999");
        // The second click asks for the password: a wrong one gives a toast, and the right one
        // clears the stored value.
        waitToast("密码错误");
        input("1234");
        assertEquals("", MMKV.defaultMMKV().decodeString("young", ""));

        setup.findViewById(R.id.mAgreementTv).performClick();
        YongHuXieYiActivity pact = open(YongHuXieYiActivity.class);
        // Robolectric's WebView shadow records the last URL loaded, which must be the server's
        // agreement page.
        assertTrue(org.robolectric.Shadows.shadowOf((android.webkit.WebView) pact.findViewById(R.id.wv_webview1))
                .getLastLoadedUrl().startsWith(APIS.HOST + "/dist/#/Agreement/1"));

        setup.findViewById(R.id.mLogoutTv).performClick();
        // Logout starts LoginActivity, empties the API token and finishes the setup screen.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("", APIS.getTOKEN());
        assertTrue(setup.isFinishing());
    }
}
