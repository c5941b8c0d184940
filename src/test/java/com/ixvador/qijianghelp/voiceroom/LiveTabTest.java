/*
 * Drives the Live tab of MainActivity under Robolectric against the in-process TestServer,
 * checking that each entry point of the tab shows or changes the server data behind it. Each test
 * opens the tab through openLiveTab, clicks a button or swipes a pager page, finds the child
 * fragment through child, then waits on list or activity text before asserting against rows in the
 * server db. setUp logs user 1 in and removes all of user 1's room memberships, so a seat or open
 * room left by an earlier test cannot change what the lists show. roomNames reads one pager page's
 * list, chosen by the type string held in the page's private field.
 */
package com.ixvador.qijianghelp.voiceroom;

import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.child;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.db;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.layout;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.leaveRooms;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.login;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.row;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.started;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.text;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.texts;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.fragment.LiveFragment;
import com.ixvador.qijianghelp.fragment.live.LiveAttentionFragment;
import com.ixvador.qijianghelp.fragment.live.NearbyFragment;
import com.ixvador.qijianghelp.fragment.live.RecommndFragment;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.list.VoiceRoomListFragment;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAnchorActivity;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Api;

/** The Live tab of MainActivity: my room, followed anchors' rooms, rooms by type, nearby rooms. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {

    @BeforeClass
    public static void startServer() {
        // Fetches the shared TestServer once per class so it exists before the first test calls
        // db() or waits on it; the return value is not needed.
        TestServer.get();
    }

    @Before
    public void setUp() {
        // Order matters: login writes user 1's token to the server row and rebuilds the app's user
        // beans from it, then leaveRooms deletes user 1's room_members rows so each test starts in
        // no room.
        login(1);
        leaveRooms(1);
    }

    private static LiveFragment openLiveTab() {
        // The "index" extra of 1 selects the Live tab, whose fragment is then looked up by the tag
        // "main_tab_1"; the lookup gives null if no fragment carries that tag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 1);
        // setup() takes the activity through create, start and resume, so the tab fragment and its
        // view exist before the lookup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return (LiveFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_1");
    }

    @Test
    public void startButtonOpensMyRoomWithMeOnTheOwnerSeat() {
        LiveFragment live = openLiveTab();
        // The start button only fires an intent here; started picks that intent up and Robolectric
        // builds it into a running VoiceRoomAnchorActivity.
        live.getView().findViewById(R.id.start_img).performClick();
        VoiceRoomAnchorActivity room = Robolectric.buildActivity(VoiceRoomAnchorActivity.class,
                started(VoiceRoomAnchorActivity.class)).setup().get();
        // The member label shows user 1's name only after the join has come back from the server,
        // so the db checks below see the joined state.
        TestServer.waitFor(() -> text(room, R.id.room_member_tv).contains("小糖"));

        // User 1 owns room 200001 in the seed data; after start its live flag is 1 and user 1's
        // member row sits on seat 0, the owner seat.
        Map<String, Object> mine = db().find("rooms", "user_id", 1);
        assertEquals("200001", mine.get("roomId"));
        assertEquals(1, Api.num(mine.get("live")));
        assertEquals(0, Api.num(VoiceRoomTestSupport.member("200001", 1).get("seat")));
        assertEquals("ID:200001", text(room, R.id.room_id_tv));

        // Exiting must set the room's live flag back to 0 on the server and finish the activity;
        // the wait is on the db field because the request is asynchronous.
        room.findViewById(R.id.room_exit_btn).performClick();
        TestServer.waitFor(() -> Api.num(db().find("rooms", "user_id", 1).get("live")) == 0);
        assertTrue(room.isFinishing());
    }

    @Test
    public void followedAnchorsRoomsOpenAndALockedOneAsksForItsPassword() {
        LiveFragment live = openLiveTab();
        // Clicking mRecommendRl makes LiveAttentionFragment the shown child, which child finds
        // after laying the tab out.
        live.getView().findViewById(R.id.mRecommendRl).performClick();
        LiveAttentionFragment attention = child(live, LiveAttentionFragment.class);
        RecyclerView list = attention.getView().findViewById(R.id.mmRecyclerView);
        // Waiting for the locked room's name means the list has been filled from the server before
        // any row is clicked.
        TestServer.waitFor(() -> texts(list, R.id.tv_room_name).contains("夜聊电台"));

        // An unlocked room opens at once: the started audience intent carries room_id 200002 as an
        // int extra.
        row(list, R.id.tv_room_name, "阿杰的房间").findViewById(R.id.item_ll).performClick();
        assertEquals(200002, started(VoiceRoomAudienceActivity.class).getIntExtra("room_id", 0));

        // A locked room shows a password prompt instead; the wrong password "0000" gives the 密码错误
        // toast, and started returns null because no audience activity was started.
        row(list, R.id.tv_room_name, "夜聊电台").findViewById(R.id.item_ll).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(com.ixvador.uilibrary.R.id.inputEdit)).setText("0000");
        prompt.findViewById(com.ixvador.uilibrary.R.id.rightBtn).performClick();
        assertEquals("密码错误", toast());
        assertNull(started(VoiceRoomAudienceActivity.class));
    }

    @Test
    public void recommendTabsListTheRoomsOfEachType() throws Exception {
        // No button is clicked first: RecommndFragment is already among the tab's child fragments
        // once child lays the tab out.
        RecommndFragment recommend = child(openLiveTab(), RecommndFragment.class);
        // type "0" = 推荐 (every room), "1" = 交友
        TestServer.waitFor(() -> roomNames(recommend, "0").contains("夜聊电台"));
        // Both seed rooms belong to type "0", so once one name has arrived the second check needs
        // no wait.
        assertTrue(roomNames(recommend, "0").contains("阿杰的房间"));
        // swipe to the 交友 page
        ((ViewPager) recommend.getView().findViewById(R.id.qm_view_pager)).setCurrentItem(1);
        // The type "1" page lists the anchor's room but not the locked one, so each page shows
        // only rooms of its own type.
        TestServer.waitFor(() -> roomNames(recommend, "1").contains("阿杰的房间"));
        assertFalse(roomNames(recommend, "1").contains("夜聊电台"));
    }

    @Test
    public void nearbyListsTheRoomsOfAnchorsInMyCity() {
        // Both users are moved to the same city on the db rows; the old values are saved first so
        // the finally block restores them even when an assertion fails, since later tests read the
        // same rows.
        Map<String, Object> me = db().get("users", 1);
        Map<String, Object> anchor = db().get("users", 2);
        Object myCity = me.get("city_name");
        Object anchorCity = anchor.get("city_name");
        me.put("city_name", "成都市");
        anchor.put("city_name", "成都市");
        try {
            LiveFragment live = openLiveTab();
            // Clicking mNearbyRl makes NearbyFragment the shown child.
            live.getView().findViewById(R.id.mNearbyRl).performClick();
            NearbyFragment nearby = child(live, NearbyFragment.class);
            RecyclerView list = nearby.getView().findViewById(R.id.room_list_rv);
            // User 2's room matches the shared city and appears, while the other seed room stays
            // out, so the list is filtered by city.
            TestServer.waitFor(() -> texts(list, R.id.tv_room_name).contains("阿杰的房间"));
            assertFalse(texts(list, R.id.tv_room_name).contains("夜聊电台"));
        } finally {
            me.put("city_name", myCity);
            anchor.put("city_name", anchorCity);
        }
    }

    /** Room names shown by the room list page of this server-side type (none while it is not made yet). */
    private static List<String> roomNames(RecommndFragment recommend, String type) throws Exception {
        // Laying the window out makes the pager create its pages; before that no
        // VoiceRoomListFragment of this type may exist yet.
        layout(recommend.getView());
        for (Fragment f : recommend.getChildFragmentManager().getFragments()) {
            // Pages whose view is not made yet are skipped, and a page matches only when its
            // private type string equals type.
            if (f instanceof VoiceRoomListFragment && f.getView() != null && type.equals(typeOf(f))) {
                return texts(f.getView().findViewById(R.id.room_list_rv), R.id.tv_room_name);
            }
        }
        // An empty list rather than null lets waitFor conditions call contains while the page is
        // still being made.
        return new ArrayList<>();
    }

    private static String typeOf(Fragment page) throws Exception {
        // mString is private, so it is read by reflection; if it is renamed, getDeclaredField
        // throws NoSuchFieldException and the test fails through the throws clause.
        Field field = VoiceRoomListFragment.class.getDeclaredField("mString");
        field.setAccessible(true);
        return (String) field.get(page);
    }
}
