/*
 * Robolectric tests of search, other users' profile pages in both worlds, the user's own video
 * grid, the following and fans lists, and a fan screen that needs no server. The class has its own
 * helpers: login puts a token on the server's user row and loads both app user models into App.
 * tab and open build an activity and then advance the main looper by 1.1 seconds. layout, row,
 * fragment, ids and delete reach views inside RecyclerViews and nested fragments. Several tests
 * change shared server rows (follows, videos, gift records, room fields) and undo the change at
 * their end, so later tests see the seed data.
 */
package com.ixvador.qijianghelp.users;

import static org.junit.Assert.assertEquals;
import static com.ixvador.qijianghelp.TestServer.started;
import static com.ixvador.qijianghelp.TestServer.texts;
import static com.ixvador.qijianghelp.TestServer.toast;
import static com.ixvador.qijianghelp.TestServer.waitToast;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.SearchActivity;
import com.ixvador.qijianghelp.activity.chat.ChatActivity;
import com.ixvador.qijianghelp.activity.common.UserDetailActivity;
import com.ixvador.qijianghelp.activity.common.VideoDetailListActivity;
import com.ixvador.qijianghelp.activity.message.FanActivity;
import com.ixvador.qijianghelp.activity.mine.MineAttentionActivity;
import com.ixvador.qijianghelp.activity.mine.MineFansActivity;
import com.ixvador.qijianghelp.activity.mine.UserInfoActivity;
import com.ixvador.qijianghelp.bean.MyVideoBean;
import com.ixvador.qijianghelp.bean.UserModelBean;
import com.ixvador.qijianghelp.bean.UserMsgBean;
import com.ixvador.qijianghelp.bean.VideoZoneBean;
import com.ixvador.qijianghelp.outlink.OutLinkActivity;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.AccountApi;
import server.Api;
import server.Db;

/** Search, other users' pages (both worlds), my video grids, my following / fans lists, the fan placeholder screen. */
@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Before
    public void freshApp() throws ReflectiveOperationException {
        // blankj keeps the Application of the first test that used it (ActivityUtils starts activities there)
        Utils.init(RuntimeEnvironment.getApplication());
        // ButterKnife turns its click debounce back on by a main-looper post, which an earlier test may have left unrun
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The static debounce flag is forced back to true before each test, so the test's first
        // click is not swallowed.
        enabled.setBoolean(null, true);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void searchFindsVideosByKeywordOpensThePagerAndAnEmptyResultClearsTheList() {
        login(1);
        // Tab 0 is the home screen, whose search icon opens SearchActivity.
        View home = tab(0);
        home.findViewById(R.id.ivSearch).performClick();
        SearchActivity search = open(SearchActivity.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter();

        ((EditText) search.findViewById(R.id.searchEdt)).setText("重庆");
        search.findViewById(R.id.search_image).performClick();
        // Polls until the adapter holds exactly the one seed video matching the keyword.
        TestServer.waitFor(() -> adapter.getItemCount() == 1);
        // While there are results, the placeholder must be hidden.
        assertEquals(View.GONE, search.findViewById(R.id.llPlaceholder).getVisibility());
        assertEquals("重庆夜景，太美了", ((VideoZoneBean) adapter.getData().get(0)).getTitle());

        row((RecyclerView) search.findViewById(R.id.recyclerView), 0).performClick();
        // Tapping row 0 starts VideoDetailListActivity, with VIDEO_TYPE 17 and the one-item result
        // list as VIDEO_DATA.
        Intent pager = started(VideoDetailListActivity.class);
        assertEquals(17, pager.getIntExtra("VIDEO_TYPE", 0));
        assertEquals(1, ((List<?>) pager.getSerializableExtra("VIDEO_DATA")).size());

        ((EditText) search.findViewById(R.id.searchEdt)).setText("没有这个视频");
        search.findViewById(R.id.search_image).performClick();
        // A keyword with no match must empty the adapter rather than keep the earlier result.
        TestServer.waitFor(() -> adapter.getItemCount() == 0);
    }

    @Test
    public void anotherUsersPageShowsProfileAndTabsFollowsAndOpensChatAndShowcase() {
        // Removes any follow of user 1 by user 2 first, so the follow button starts in its
        // not-following state.
        unfollow(2, 1);
        login(2);
        UserDetailActivity page = open(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("userId", "1"));
        TestServer.waitFor(() -> "小糖".equals(text(page, R.id.userName)));
        assertEquals("ID:1", text(page, R.id.user_id));
        // The tab labels must match the server's counts of user 1's videos and collected videos.
        assertEquals("作品 " + db().findAll("videos", "user_id", 1).size(), text(page, R.id.mProTabTv));
        assertEquals("收藏 " + db().findAll("video_collects", "user_id", 1).size(), text(page, R.id.mCollectTabTv));
        // the three tabs (seed): user 1's work 3, the video 1 they collected, the video 2 they liked
        TestServer.waitFor(() -> gridIds(page, 0).contains("3"));
        page.findViewById(R.id.mCollectTabTv).performClick();
        TestServer.waitFor(() -> gridIds(page, 1).contains("1"));
        page.findViewById(R.id.mLoveTabTv).performClick();
        TestServer.waitFor(() -> gridIds(page, 2).contains("2"));

        assertEquals("关注", text(page, R.id.txFollow));
        page.findViewById(R.id.txFollow).performClick();
        // The follow click must flip the label and add exactly one follows row for 2 following 1.
        TestServer.waitFor(() -> "取消关注".equals(text(page, R.id.txFollow)));
        assertEquals(1, follows(2, 1));

        page.findViewById(R.id.imgMessage).performClick();
        assertNotNull(started(ChatActivity.class));
        page.findViewById(R.id.shopIcon).performClick();
        Intent shop = started(OutLinkActivity.class);
        // The shop icon opens OutLinkActivity with type 23 and the viewed user's id.
        assertEquals(23, shop.getIntExtra("type", 0));
        assertEquals("1", shop.getStringExtra("userId"));
        // Removes the follow made above, so other tests start without it.
        unfollow(2, 1);
    }

    @Test
    public void myGridsListMyVideosAndDeleteOneOnlyWhenTheServerAgrees() {
        login(1);
        // Two fresh videos by user 1; the second is later handed to user 2, so the server refuses
        // its delete.
        Map<String, Object> mine = db().insert("videos", Api.map("user_id", 1, "title", "待删除", "video", "", "cover", "",
                "give_up", "0", "comment_num", "0", "gift", "0", "del", "0", "view_count", 0));
        Map<String, Object> other = db().insert("videos", Api.map("user_id", 1, "title", "别人的", "video", "", "cover", "",
                "give_up", "0", "comment_num", "0", "gift", "0", "del", "0", "view_count", 0));
        // Tab 3 hosts the short-video Mine fragment, and MyVideoFragment is found among its nested
        // child fragments.
        MainActivity main = (MainActivity) tab(3).getContext();
        Fragment works = fragment(main, "MyVideoFragment");
        String mineId = String.valueOf(mine.get("id"));
        String otherId = String.valueOf(other.get("id"));
        TestServer.waitFor(() -> ids(works).contains(mineId) && ids(works).contains(otherId));
        // The grid size before either delete, compared after each attempt.
        int count = ids(works).size();
        // the server refuses a video that is not mine (any more): onError, the grid keeps it
        other.put("user_id", 2);
        delete(works, ids(works).indexOf(otherId));
        // There is no visible change to wait for, so the looper is run for one second of wall time
        // before checking that the grid kept its size.
        idle(1000);
        assertEquals(count, ids(works).size());
        assertNotNull(db().get("videos", other.get("id")));
        // my own one goes
        delete(works, ids(works).indexOf(mineId));
        // The accepted delete must remove the row from the grid, give a success toast, shrink the
        // grid by one and remove the server row.
        TestServer.waitFor(() -> !ids(works).contains(mineId));
        assertEquals("视频删除成功", toast());
        assertEquals(count - 1, ids(works).size());
        assertEquals(null, db().get("videos", mine.get("id")));
        // Removes the refused video, which now belongs to user 2.
        db().delete("videos", other.get("id"));
    }

    @Test
    public void myFollowingListUnfollowsAndOpensTheVoiceRoomProfileThatEntersTheirRoom() {
        login(1);
        // User 2 gets a room, and a gift record from user 1 to user 2 is inserted. The voice
        // profile must then show an enter button and this gift.
        db().get("users", 2).put("lookRoomId", "200002");
        db().get("users", 2).put("lookRoomName", "阿杰的房间");
        Map<String, Object> gift = db().insert("gift_records", Api.map("sender_id", 1, "receiver_id", 2, "gift_id", 1,
                "name", "测试之花", "picUrl", "", "num", 3, "price", 10));
        tab(4).findViewById(R.id.mine_attentionll).performClick();
        MineAttentionActivity list = open(MineAttentionActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(rv, R.id.attention_user_name).contains("阿杰"));

        // the profile, voice-room side
        TestServer.row(rv, R.id.attention_user_name, "阿杰").findViewById(R.id.mine_userInfoll).performClick();
        UserInfoActivity info = open(UserInfoActivity.class);
        RecyclerView infoList = info.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(infoList, R.id.userNameT).contains("阿杰") && texts(infoList, R.id.gift_name).contains("测试之花"));
        // X3 comes from the inserted record's num of 3.
        assertEquals("X3", text(TestServer.row(infoList, R.id.gift_name, "测试之花"), R.id.gift_count));
        View enter = TestServer.row(infoList, R.id.userNameT, "阿杰").findViewById(R.id.enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertNotNull(started(VoiceRoomAudienceActivity.class));
        // Entering must start the audience screen and make the server record user 2's room id as
        // user 1's lookRoomId.
        TestServer.waitFor(() -> "200002".equals(db().get("users", 1).get("lookRoomId")));

        // unfollow: the row goes
        TestServer.row(rv, R.id.attention_user_name, "阿杰").findViewById(R.id.mine_attention_tv).performClick();
        // Unfollowing must remove the row from the list, give a success toast and leave no follows
        // row for 1 following 2.
        TestServer.waitFor(() -> !texts(rv, R.id.attention_user_name).contains("阿杰"));
        assertEquals("取消关注成功", toast());
        assertEquals(0, follows(1, 2));

        // Restores the follow, deletes the gift, empties both room fields and removes user 1's
        // room memberships, so later tests see the seed state.
        db().insert("follows", Api.map("user_id", 1, "follow_id", 2));
        db().delete("gift_records", gift.get("id"));
        db().get("users", 2).put("lookRoomId", "");
        for (Map<String, Object> m : db().findAll("room_members", "user_id", 1)) {
            db().delete("room_members", m.get("id"));
        }
        db().get("users", 1).put("lookRoomId", "");
    }

    @Test
    public void myFansListFollowsBackAndShowsTheServerRefusal() {
        login(2);
        // Login comes first, then any follow of user 1 by user 2 is removed, so the fans list
        // shows the follow-back action.
        unfollow(2, 1);
        tab(4).findViewById(R.id.mine_fansll).performClick();
        MineFansActivity list = open(MineFansActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(rv, R.id.attention_user_name).contains("小糖"));
        TestServer.row(rv, R.id.attention_user_name, "小糖").findViewById(R.id.mine_attention_tv).performClick();
        waitToast("关注成功");
        // The follow-back click must give a success toast and exactly one follows row.
        assertEquals(1, follows(2, 1));
        // a second time the server refuses and its message is shown
        TestServer.row(rv, R.id.attention_user_name, "小糖").findViewById(R.id.mine_attention_tv).performClick();
        waitToast("已关注该用户");
        // A second click must show the server's refusal message and leave the count at 1, with no
        // duplicate row.
        assertEquals(1, follows(2, 1));
        unfollow(2, 1);
    }

    @Test
    public void anUnknownUsersVoiceProfileShowsTheServerMessage() {
        login(1);
        // UserInfoActivity reads a lowercase userid extra; for id 999 the server's error message
        // must appear as a toast.
        open(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userid", "999"));
        waitToast("用户不存在");
    }

    @Test
    public void fanPlaceholderScreenShowsTenRowsOnBothTabs() {
        // Built without login. After the tab click, the looper is idled so both tab fragments
        // exist, and each adapter must hold 10 rows.
        FanActivity fan = open(FanActivity.class, new Intent(RuntimeEnvironment.getApplication(), FanActivity.class));
        fan.findViewById(R.id.mAttentionTabTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (String page : new String[]{"FanFragment", "AttentionUserFragment"}) {
            RecyclerView rv = fragment(fan, page).getView().findViewById(R.id.mRecyclerView);
            assertEquals(10, rv.getAdapter().getItemCount());
        }
    }

    // ------------------------------------------------------------------ helpers

    private static Db db() {
        // The database behind the shared test server; tests read and change its rows directly.
        return TestServer.get().db();
    }

    private static void login(int id) {
        Map<String, Object> user = db().get("users", id);
        // The token is written both to the server's user row and to APIS, so requests sent with it
        // identify this user.
        user.put("token", "users-test-" + id);
        APIS.setTOKEN("users-test-" + id);
        // Each world gets its own user model. The row is shaped by xhUser and by shopUser and then
        // turned into UserModelBean and UserMsgBean through a GSON round trip.
        App.getInstance().setUserInfo(Api.GSON.fromJson(Api.GSON.toJson(AccountApi.xhUser(db(), user)), UserModelBean.class));
        App.getInstance().setUserInfo(Api.GSON.fromJson(Api.GSON.toJson(AccountApi.shopUser(db(), user)), UserMsgBean.class));
    }

    private static int follows(int userId, int followId) {
        int n = 0;
        for (Map<String, Object> f : db().findAll("follows", "user_id", userId)) {
            // Counts userId's follows rows that point at followId; a count above 1 would mean a
            // duplicate follow row.
            n += Api.num(f.get("follow_id")) == followId ? 1 : 0;
        }
        return n;
    }

    private static void unfollow(int userId, int followId) {
        // Deletes every matching row, so it also clears duplicates and does nothing when no row
        // matches.
        for (Map<String, Object> f : db().findAll("follows", "user_id", userId)) {
            if (Api.num(f.get("follow_id")) == followId) {
                db().delete("follows", f.get("id"));
            }
        }
    }

    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Runs the main looper repeatedly for ms of wall-clock time, so server responses
            // posted back to the main thread get processed.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** MainActivity on the tab index; the tab's view. */
    private static View tab(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", index);
        // Each call builds a new MainActivity, with the extra index choosing the tab shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Advances the main looper 1.1 seconds of scheduled time, so work posted with delays up to
        // that point runs before views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Each tab fragment is found by its tag, "main_tab_" followed by the index.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + index).getView();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Builds the activity from the intent that the last click started, via started(type).
        return open(type, started(type));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void layout(View view) {
        View root = view.getRootView();
        // Measures and lays out the whole window at exactly 480 by 4000 pixels, so RecyclerViews
        // bind enough rows for findViewByPosition to return them.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        // findViewByPosition returns null for a position the layout did not bind.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The ids of the videos in the user page's grid (0 works, 1 collected, 2 liked). */
    private static List<String> gridIds(UserDetailActivity page, int tab) {
        // Index order matches the tab parameter: 0 works, 1 collected, 2 liked.
        String[] names = {"MyVideoFragment", "MyFollowFragment", "MyLoveFragment"};
        return ids(fragment(page, names[tab]));
    }

    private static Fragment fragment(FragmentActivity a, String simpleName) {
        // Lays the window out first, so fragment views inside pagers are created before they are
        // searched.
        layout(a.getWindow().getDecorView());
        // Breadth-first search over a copy of the fragment list. Each fragment's children are
        // appended as the index walks forward, so nested fragments at any depth are reached. The
        // first simple-name match wins, and no match throws an AssertionError.
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getClass().getSimpleName().equals(simpleName)) {
                return all.get(i);
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + simpleName);
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(Fragment grid) {
        RecyclerView rv = grid.getView().findViewById(R.id.mRecyclerView);
        List<String> out = new ArrayList<>();
        // Reads ids from the adapter's data, not from views, so rows not laid out are still
        // counted.
        for (MyVideoBean b : ((BaseQuickAdapter<MyVideoBean, ?>) rv.getAdapter()).getData()) {
            out.add(b.getId());
        }
        return out;
    }

    /** Taps the delete icon of the grid's row and confirms the dialog. */
    private static void delete(Fragment grid, int position) {
        RecyclerView rv = grid.getView().findViewById(R.id.mRecyclerView);
        row(rv, position).findViewById(R.id.ivDelete).performClick();
        // After the delete icon's click, the newest AlertDialog is the confirmation, and its
        // positive button sends the delete.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
