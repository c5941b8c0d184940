/*
 * Tests the guild screens under Robolectric against TestServer: browsing and applying, the
 * master's turnover summary, approving an application and removing a member, monthly turnover with
 * a month picker, and refusal for a user without a guild. Each test logs in a seed user through
 * FamilyTestSupport.login and clicks through to a screen. open() then builds the activity that was
 * started. Requests finish asynchronously, so tests wait on toasts or list rows rather than
 * asserting at once. setUp rewrites group_members before each test, and expected turnover is
 * recomputed from gift_records through received().
 */
package com.ixvador.qijianghelp.family;

import static com.ixvador.qijianghelp.family.FamilyTestSupport.db;
import static com.ixvador.qijianghelp.family.FamilyTestSupport.login;
import static com.ixvador.qijianghelp.family.FamilyTestSupport.open;
import static com.ixvador.qijianghelp.family.FamilyTestSupport.row;
import static com.ixvador.qijianghelp.family.FamilyTestSupport.tab;
import static com.ixvador.qijianghelp.family.FamilyTestSupport.text;
import static com.ixvador.qijianghelp.family.FamilyTestSupport.texts;
import static com.ixvador.qijianghelp.family.FamilyTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.jiazu.FamilyActivity;
import com.ixvador.qijianghelp.activity.jiazu.MineFamily;
import com.ixvador.qijianghelp.activity.jiazu.MineFamilyApply;
import com.ixvador.qijianghelp.activity.jiazu.WasteActivity;
import com.ixvador.uilibrary.dialog.TimeWheelChooseDialog;
import com.koloce.kulibrary.view.wheelview.WheelView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import server.Api;

/** Guilds (Mine tab → 公会列表 → 我的公会 → applications, members, turnover) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @BeforeClass
    public static void startServer() {
        // Obtains the shared TestServer once for the class. Each test still gets a reset
        // membership table from setUp.
        TestServer.get();
    }

    /** Guild 1 (master: user 1) has member 阿杰 (user 2) and an application of 微信用户 (user 3). */
    @Before
    public void setUp() {
        // Clearing first removes rows an earlier test added, such as a join or an approval. Finds
        // and counts then see only these two rows plus the test's own.
        db().table("group_members").clear();
        db().insert("group_members", Api.map("group_id", 1, "user_id", 2, "state", 1));
        // State 1 marks a member and state 0 a pending application. The tests check these values
        // after a join, an approval and a kick.
        db().insert("group_members", Api.map("group_id", 1, "user_id", 3, "state", 0));
    }

    /**
     * Opens the guild list logged in as userId, from the entry on tab 4. Waiting for the 夜莺公会 row
     * ensures the list has loaded before rows are looked up.
     */
    private static FamilyActivity openGuilds(int userId) {
        login(userId);
        tab(4).findViewById(R.id.mine_enter_us_ll).performClick();
        FamilyActivity guilds = open(FamilyActivity.class);
        RecyclerView list = guilds.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(list, R.id.family_name).contains("夜莺公会"));
        return guilds;
    }

    /** The value of the gifts user 2 received whose time starts with prefix. */
    private static int received(String prefix) {
        // Sums price × num over user 2's gift records whose create_time starts with prefix. An
        // empty prefix matches every record and gives the all-time total. For example, a record
        // with price 10 and num 3 adds 30.
        int sum = 0;
        for (Map<String, Object> g : db().findAll("gift_records", "receiver_id", 2)) {
            sum += Api.text(g.get("create_time")).startsWith(prefix) ? Api.num(g.get("price")) * Api.num(g.get("num")) : 0;
        }
        return sum;
    }

    @Test
    public void browseAndApplyToJoinThenASecondApplicationIsRefused() {
        // User 3 has only a pending application in guild 1, so the guild list still offers
        // joining.
        FamilyActivity guilds = openGuilds(3);
        assertTrue(texts(guilds.findViewById(R.id.recyclerView), R.id.family_name).contains("星光公会"));
        View night = row(guilds.findViewById(R.id.recyclerView), R.id.family_name, "夜莺公会");

        // The first join adds a state-0 row to guild 2. Clicking again is refused as already
        // applied, and the count stays at one row.
        night.findViewById(R.id.family_join).performClick();
        TestServer.waitFor(() -> "加入成功".equals(toast()));
        assertEquals(0, Api.num(db().find("group_members", "group_id", 2).get("state")));

        night.findViewById(R.id.family_join).performClick();
        TestServer.waitFor(() -> "已申请，请等待会长审核".equals(toast()));
        assertEquals(1, db().count("group_members", "group_id", 2));
    }

    @Test
    public void myGuildShowsTheMembersTurnover() {
        FamilyActivity guilds = openGuilds(1);
        // The top bar's right text opens MineFamily for user 1, the master of guild 1.
        guilds.findViewById(R.id.mTopBarRightTv).performClick();
        MineFamily mine = open(MineFamily.class);
        // The total field must show all of user 2's received gifts, and the month field only those
        // with the current yyyy-MM prefix.
        String total = String.valueOf(received(""));
        TestServer.waitFor(() -> total.equals(text(mine.getWindow().getDecorView(), R.id.sumtv)));
        assertEquals(String.valueOf(received(new SimpleDateFormat("yyyy-MM").format(new Date()))),
                text(mine.getWindow().getDecorView(), R.id.month));
    }

    @Test
    public void approveAnApplicationThenRemoveTheMember() {
        login(1);
        // MineFamily is built directly, since only its entry rows are needed here.
        MineFamily mine = Robolectric.buildActivity(MineFamily.class).setup().get();
        mine.findViewById(R.id.mine_family_ll).performClick();
        MineFamilyApply applications = open(MineFamilyApply.class);
        RecyclerView list = applications.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(list, R.id.user_name).contains("微信用户 ID:3"));
        // Applicants are listed as name plus ID, and their row button carries the approve label.
        View applicant = row(list, R.id.user_name, "微信用户 ID:3");
        assertEquals("同意", text(applicant, R.id.button_agree));

        // meanwhile in another guild: the server refuses
        Map<String, Object> elsewhere = db().insert("group_members", Api.map("group_id", 2, "user_id", 3, "state", 1));
        // With user 3 already a member of guild 2, approval is refused with the other-guild
        // message. Deleting that row afterwards lets the retry succeed.
        applicant.findViewById(R.id.button_agree).performClick();
        TestServer.waitFor(() -> "该用户已加入其他公会".equals(toast()));
        db().delete("group_members", elsewhere.get("id"));

        applicant.findViewById(R.id.button_agree).performClick();
        // A successful approval empties the application list and sets user 3's state to 1.
        TestServer.waitFor(() -> "审批成功".equals(toast()) && texts(list, R.id.user_name).isEmpty());
        assertEquals(1, Api.num(db().find("group_members", "user_id", 3).get("state")));

        // The members entry reuses MineFamilyApply, where the same button now reads as a kick.
        // After the approval, the list holds users 2 and 3.
        mine.findViewById(R.id.mine_family_user_ll).performClick();
        MineFamilyApply members = open(MineFamilyApply.class);
        RecyclerView memberList = members.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(memberList, R.id.user_name).size() == 2);
        View jie = row(memberList, R.id.user_name, "阿杰 ID:2");
        assertEquals("踢出", text(jie, R.id.button_agree));
        jie.findViewById(R.id.button_agree).performClick();
        TestServer.waitFor(() -> "处理成功".equals(toast()) && !texts(memberList, R.id.user_name).contains("阿杰 ID:2"));
        // Kicking deletes user 2's membership row instead of changing its state.
        assertNull(db().find("group_members", "user_id", 2));
    }

    @Test
    public void turnoverByMonthWithTheMonthPicker() {
        login(1);
        MineFamily mine = Robolectric.buildActivity(MineFamily.class).setup().get();
        mine.findViewById(R.id.mine_liushui_ll).performClick();
        WasteActivity waste = open(WasteActivity.class);
        RecyclerView list = waste.findViewById(R.id.recyclerView);
        String now = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The screen opens on the current month, so the 阿杰 row must equal received() for that
        // month.
        assertEquals(now, text(waste.getWindow().getDecorView(), R.id.time_tv));
        TestServer.waitFor(() -> texts(list, R.id.family_name).contains("阿杰"));
        assertEquals(String.valueOf(received(now)), text(row(list, R.id.family_name, "阿杰"), R.id.family_price));

        waste.findViewById(R.id.time_ll).performClick();
        // Wheel positions are zero-based. Year position 2024 - 1900 and month position 4 together
        // give the 2024-05 the test asserts.
        TimeWheelChooseDialog picker = (TimeWheelChooseDialog) ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(com.ixvador.uilibrary.R.id.wheelYear))
                .setSelectedItemPosition(2024 - 1900);
        ((WheelView) picker.findViewById(com.ixvador.uilibrary.R.id.wheelMonth))
                .setSelectedItemPosition(4);
        picker.findViewById(com.ixvador.uilibrary.R.id.rightBtn).performClick();
        TestServer.waitFor(() -> !picker.isShowing());
        assertEquals("2024-05", text(waste.getWindow().getDecorView(), R.id.time_tv));
        // After confirming, the row shows a fixed expected value for that month rather than one
        // computed by received().
        assertEquals("500", text(row(list, R.id.family_name, "阿杰"), R.id.family_price));
    }

    @Test
    public void aUserWithoutAGuildIsRefusedTheTurnover() {
        // After setUp, user 3 has only a pending application, so opening turnover shows the
        // no-guild toast.
        login(3);
        Robolectric.buildActivity(WasteActivity.class).setup();
        TestServer.waitFor(() -> "您还没有公会".equals(toast()));
    }
}
