/*
 * Tests the three feeds of the Home tab against the local TestServer: paging, refreshing and the
 * floating bubble of the recommended feed; the same-city feed, which depends on the device's
 * position; and the follow feed. Videos a test inserts are kept in added and deleted again after
 * the test, so the seed table is the same for every test. Counts are derived from the server's db
 * instead of fixed numbers wherever earlier tests could change the seed.
 */
package com.ixvador.qijianghelp.home;

import static com.ixvador.qijianghelp.home.HomeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.common.VideoDetailListActivity;
import com.ixvador.qijianghelp.activity.videorecord.utils.LocationHelper;
import com.ixvador.qijianghelp.bean.VideoZoneBean;
import com.ixvador.qijianghelp.fragment.home.FollowFragment;
import com.ixvador.qijianghelp.fragment.home.RecommendFragment;
import com.ixvador.qijianghelp.fragment.home.SameCityFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Api;

/** The Home tab's feeds: recommended (pages, refresh, floating bubble), same city (the device's position), followed users. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * A new instance is made for each test, so this list only holds the videos inserted by the
     * current test.
     */
    private final List<Map<String, Object>> added = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.get();
        login();
    }

    @After
    public void tearDown() {
        for (Map<String, Object> v : added) {
            db().delete("videos", v.get("id"));
        }
    }

    /** n more videos of user 2 in city 023. */
    private void addVideos(int n) {
        // Each video is placed in city code 023 and district 渝中区 at 29.60, 106.60, so it also
        // belongs to the same-city feed; the titles run from "分页0" to "分页" plus n-1.
        for (int i = 0; i < n; i++) {
            added.add(db().insert("videos", Api.map("user_id", 2, "title", "分页" + i, "video", "/api/video/file?id=1",
                    "give_up", "0", "comment_num", "0", "del", "0", "view_count", 0, "lng", "106.60", "lat", "29.60",
                    "district", "渝中区", "city_code", "023")));
        }
    }

    /**
     * Counts the videos whose del is 0, which is the total the recommended feed should reach once
     * every page has loaded.
     */
    private static int shown() {
        int n = 0;
        for (Map<String, Object> v : db().table("videos")) {
            n += Api.num(v.get("del")) == 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void recommendedFeedPagesRefreshesAndOpensTheBubble() {
        // With 8 added videos the first page fills to 10, and "分页7", the last one inserted, is
        // expected first.
        addVideos(8);
        RecommendFragment f = homePage(RecommendFragment.class);
        RecyclerView list = pager(f);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("分页7", text(page(list, 0), R.id.mVideoTitle));
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.mSmartRefreshLayout);
        // Loading more pages continues until the adapter holds every undeleted video; a refresh
        // then goes back to the first 10.
        refresh.autoLoadMore();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == shown());
        refresh.autoRefresh();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // no one is live: the bubble previews the most viewed clips and opens them in the detail pager
        f.getView().findViewById(R.id.ivFloating).performClick();
        Intent detail = started(VideoDetailListActivity.class);
        // The bubble opens the detail pager with VIDEO_TYPE 18, while the same-city grid uses 17.
        assertEquals(18, detail.getIntExtra("VIDEO_TYPE", 0));
        VideoDetailListActivity activity = Robolectric.buildActivity(VideoDetailListActivity.class, detail).setup().get();
        RecyclerView clips = activity.findViewById(R.id.mRecyclerView);
        assertEquals("重庆夜景，太美了", text(page(clips, 0), R.id.mVideoTitle));
    }

    @Test
    @Config(shadows = TestServer.PhoneGeocoder.class)
    public void sameCityTakesTheDevicesPositionAndDistrictThenPagesInTheDetailPager() {
        // the permission is granted but the device knows no position yet: AMap's error, the tab stays empty
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SameCityFragment f = homePage(SameCityFragment.class);
        RecyclerView grid = f.getView().findViewById(R.id.mRecyclerView);
        TextView label = f.getParentFragment().getView().findViewById(R.id.mHotTv);
        settle();
        // After the location error the helper reports that a new location attempt is needed, and
        // nothing has been loaded or labelled.
        assertTrue(LocationHelper.isNeedReLocation());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals("", label.getText().toString());

        // the phone's location service gives a position in 渝中区: the nearest clip of that district comes first
        TestServer.placeDevice(29.5630, 106.5770, "重庆市", "渝中区");
        // The device at 29.5630, 106.5770 is nearer to seed video 1 than to the 9 added videos at
        // 29.60, 106.60, so video 1 is expected at index 0 of the first 10.
        addVideos(9);
        ((SmartRefreshLayout) f.getView().findViewById(R.id.mSmartRefreshLayout)).autoRefresh();
        TestServer.waitFor(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals("1", ((VideoZoneBean) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().get(0)).getId());
        assertEquals("渝中区", label.getText().toString());
        // The label joins the city and district given to placeDevice.
        assertEquals("重庆市渝中区", ((TextView) f.getView().findViewById(R.id.locationCity)).getText().toString());

        // tap a clip: the pager opens on it and loads the rest of the city's clips without repeating any
        page(grid, 0).performClick();
        Intent detail = started(VideoDetailListActivity.class);
        assertEquals(17, detail.getIntExtra("VIDEO_TYPE", 0));
        VideoDetailListActivity activity = Robolectric.buildActivity(VideoDetailListActivity.class, detail).setup().get();
        RecyclerView clips = activity.findViewById(R.id.mRecyclerView);
        ((SmartRefreshLayout) activity.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        // Loading more in the pager brings it to 12 clips. settle and a second check then confirm
        // that no further or repeated rows arrive afterwards.
        TestServer.waitFor(() -> clips.getAdapter().getItemCount() == 12);
        settle();
        assertEquals(12, clips.getAdapter().getItemCount());
    }

    @Test
    public void followFeedShowsOnlyFollowedUsersVideos() {
        FollowFragment f = homePage(FollowFragment.class);
        RecyclerView list = pager(f);
        int expected = 0;
        // A video counts when any of user 1's follows rows points at its author and the video's
        // del is 0; ids are compared as text, so a number and a string match.
        for (Map<String, Object> v : db().table("videos")) {
            boolean followed = false;
            for (Map<String, Object> row : db().findAll("follows", "user_id", 1)) {
                followed |= Api.text(row.get("follow_id")).equals(Api.text(v.get("user_id")));
            }
            expected += followed && Api.num(v.get("del")) == 0 ? 1 : 0;
        }
        // Copied into a final local so that the waitFor lambdas can read it.
        int n = expected;
        assertTrue(n > 0);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == n);
        // the followed-videos badge on the 关注 tab counts them
        TextView badge = f.getParentFragment().getView().findViewById(R.id.mmNearbyNum);
        TestServer.waitFor(() -> String.valueOf(n).equals(badge.getText().toString()));
        assertEquals(android.view.View.VISIBLE, badge.getVisibility());
        // The first row's nickname must be filled in with more than one character.
        assertTrue(((TextView) page(list, 0).findViewById(R.id.nickName)).getText().length() > 1);
    }
}
