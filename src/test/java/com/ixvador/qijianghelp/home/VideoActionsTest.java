/*
 * Tests what a viewer does with videos of the recommended feed: like, follow, open the author,
 * comment, share, save, collect and follow links. Each test checks both the app's views and the
 * server's db. on and item find a video's page and its bean by id. marked scans one user's rows in
 * a table. Toggle tests first read the current state and then expect it to flip, so they pass
 * whichever way the seed starts, and a second tap restores the seed for the other tests. Two tests
 * change server rows or handlers and put them back in finally blocks.
 */
package com.ixvador.qijianghelp.home;

import static com.ixvador.qijianghelp.home.HomeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.common.UserDetailActivity;
import com.ixvador.qijianghelp.activity.live.LivePullActivity;
import com.ixvador.qijianghelp.adapter.VideoScrollAdapter;
import com.ixvador.qijianghelp.bean.VideoZoneBean;
import com.ixvador.qijianghelp.fragment.home.RecommendFragment;
import com.ixvador.qijianghelp.outlink.OutLinkActivity;
import com.ixvador.qijianghelp.utils.AppConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import server.Api;
import server.VideoApi;

/** What a viewer does with a video of the recommended feed: like, follow, author, comments, share / save / collect, links. */
@RunWith(RobolectricTestRunner.class)
public class VideoActionsTest {

    private RecommendFragment feed;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestServer.get();
        login();
        feed = homePage(RecommendFragment.class);
        list = pager(feed);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() >= 5);
    }

    /**
     * Scrolls the pager to the page of this video id and returns that page's view.
     */
    private View on(String videoId) {
        return page(list, position(list, videoId));
    }

    private VideoZoneBean item(String videoId) {
        return ((VideoScrollAdapter) list.getAdapter()).getData().get(position(list, videoId));
    }

    private void refresh() {
        ((SmartRefreshLayout) feed.getView().findViewById(R.id.mSmartRefreshLayout)).autoRefresh();
        settle();
    }

    /**
     * True when any row of the table belonging to this user has the given value under key. Both
     * sides are compared as text, so 4 and "4" match.
     */
    private static boolean marked(String table, Object user, String key, Object value) {
        for (Map<String, Object> r : db().findAll(table, "user_id", user)) {
            if (Api.text(r.get(key)).equals(Api.text(value))) {
                return true;
            }
        }
        return false;
    }

    private static int likes(int videoId) {
        return Api.num(row("videos", videoId).get("give_up"));
    }

    @Test
    public void likeAndUnlikeChangeTheServersCount() {
        int before = likes(4);
        boolean liked = marked("video_likes", 1, "video_id", 4);
        View p = on("4");
        p.findViewById(R.id.mLikeLl).performClick();
        // The expected count after one tap: for example 5 likes not yet liked by user 1 become 6,
        // and 5 already liked become 4.
        int after = liked ? before - 1 : before + 1;
        // The count on screen changes at once, before the server's count is checked.
        assertEquals(String.valueOf(after), text(p, R.id.mLikeNumTv));
        TestServer.waitFor(() -> likes(4) == after);
        refresh();
        // After a refresh the bean loaded from the server must report the new like state: 1 when
        // liked, 0 when not.
        TestServer.waitFor(() -> item("4").getMeGive() == (liked ? 0 : 1));
        // The second tap undoes the first, so video 4's count returns to before.
        on("4").findViewById(R.id.mLikeLl).performClick();
        TestServer.waitFor(() -> likes(4) == before);
    }

    @Test
    public void followTheAuthorAndTheFeedFollowsToo() {
        // The author of video 4 is user 3, so the follow button changes the follows row from user
        // 1 to 3.
        boolean before = marked("follows", 1, "follow_id", 3);
        assertEquals(before, item("4").isFollow());
        on("4").findViewById(R.id.tx_follow).performClick();
        // Both the server row and the feed's bean must flip; the flip must also survive a refresh.
        TestServer.waitFor(() -> marked("follows", 1, "follow_id", 3) != before);
        TestServer.waitFor(() -> item("4").isFollow() != before);
        refresh();
        TestServer.waitFor(() -> item("4").isFollow() != before);
        on("4").findViewById(R.id.tx_follow).performClick();
        TestServer.waitFor(() -> marked("follows", 1, "follow_id", 3) == before);
    }

    @Test
    public void avatarOpensTheAuthorsPageOrTheirLiveShow() {
        on("4").findViewById(R.id.temp_avatar).performClick();
        assertEquals("3", started(UserDetailActivity.class).getStringExtra("userId"));
        // Marks user 3 as live; the finally block sets the flag back to 0 whatever happens in the
        // test.
        row("users", 3).put("liveing", 1);
        try {
            refresh();
            TestServer.waitFor(() -> item("4").isLiving());
            on("4").findViewById(R.id.temp_avatar).performClick();
            assertNotNull(started(LivePullActivity.class));
        } finally {
            row("users", 3).put("liveing", 0);
        }
    }

    @Test
    public void commentsListPostReplyAndLike() {
        // Top-level comments are those with an empty main_id, and the sheet's header shows their
        // count followed by "条评论".
        int roots = 0;
        for (Map<String, Object> c : db().findAll("comments", "video_id", 1)) {
            roots += Api.text(c.get("main_id")).isEmpty() ? 1 : 0;
        }
        db().get("comments", 2).put("give_up", "2"); // two viewers liked the reply 回复 小糖: 谢谢
        View p = on("1");
        p.findViewById(R.id.mChatLl).performClick();
        Dialog comments = dialog();
        TextView count = comments.findViewById(R.id.commentNum);
        String listed = roots + "条评论";
        TestServer.waitFor(() -> listed.equals(count.getText().toString()));

        // a new comment: the list, its count and the feed's count follow
        comments.findViewById(R.id.mCommentEv).performClick();
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.mCommentEv)).setText("拍得真好");
        input.findViewById(R.id.mSendCommentEv).performClick();
        // Posting raises the count by one, both in the sheet's header and in the feed's comment
        // count.
        String posted = (roots + 1) + "条评论";
        TestServer.waitFor(() -> posted.equals(count.getText().toString()));
        assertEquals(String.valueOf(roots + 1), text(p, R.id.mCommentTv));
        RecyclerView rows = comments.findViewById(R.id.mRecyclerView);
        assertNotNull(row(rows, R.id.comment_text, "拍得真好"));

        // a reply to 好漂亮！ goes under it
        row(rows, R.id.comment_text, "好漂亮！").findViewById(R.id.comment_layout).performClick();
        Dialog reply = dialog();
        ((EditText) reply.findViewById(R.id.mCommentEv)).setText("同感");
        reply.findViewById(R.id.mSendCommentEv).performClick();
        // The reply is stored with a "回复 小糖: " prefix and main_id 1, which places it under 好漂亮！.
        TestServer.waitFor(() -> db().find("comments", "comment", "回复 小糖: 同感") != null);
        assertEquals("1", Api.text(db().find("comments", "comment", "回复 小糖: 同感").get("main_id")));

        // Counted after the reply was posted, so this number includes it.
        int replies = db().findAll("comments", "main_id", "1").size();
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() > 0
                && ("展开" + replies + "条回复").equals(text(row(rows, R.id.comment_text, "好漂亮！"), R.id.expend)));
        // the replies show how many liked each
        row(rows, R.id.comment_text, "好漂亮！").findViewById(R.id.expend).performClick();
        // Scrolls to the end so that the reply rows are laid out for row() to find.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        TestServer.waitFor(() -> "2".equals(text(row(rows, R.id.content, "回复 小糖: 谢谢"), R.id.likeNum)));
        rows.scrollToPosition(0);

        // like my new comment
        View mine = row(rows, R.id.comment_text, "拍得真好");
        mine.findViewById(R.id.likeIcon).performClick();
        Object id = db().find("comments", "comment", "拍得真好").get("id");
        // The like on the new comment must reach comment_likes before the on-screen count of 1 is
        // checked.
        TestServer.waitFor(() -> marked("comment_likes", 1, "comment_id", id));
        TestServer.waitFor(() -> "1".equals(text(row(rows, R.id.comment_text, "拍得真好"), R.id.likeNum)));

        // a second post while the sheet reloads: the rows stay shown and a tap on them meanwhile works
        CountDownLatch reload = new CountDownLatch(1);
        // Replaces getVideoComment with a handler that blocks until the latch is released and then
        // fails, which keeps the sheet's reload pending while the test taps the rows.
        TestServer.get().api("getVideoComment", r -> {
            reload.await();
            return Api.fail("稍后再试");
        });
        try {
            comments.findViewById(R.id.mCommentEv).performClick();
            Dialog again = dialog();
            ((EditText) again.findViewById(R.id.mCommentEv)).setText("再来一条");
            again.findViewById(R.id.mSendCommentEv).performClick();
            TestServer.waitFor(() -> db().find("comments", "comment", "再来一条") != null);
            assertTrue(rows.getAdapter().getItemCount() > 0);
            for (int i = 0; i < rows.getChildCount(); i++) {
                rows.getChildAt(i).findViewById(R.id.comment_layout).performClick();
            }
        } finally {
            // Releases the blocked handler and registers the VideoApi handlers again, so the
            // server answers normally for the tests that follow.
            reload.countDown();
            VideoApi.register(TestServer.get());
        }
    }

    @Test
    public void aRefusedCommentOrCommentLikeChangesNothing() {
        // Inserts a video with one comment, "沙发", then refreshes until that video is in the feed.
        Map<String, Object> v = db().insert("videos", Api.map("user_id", 2, "title", "马上删除", "video", "/api/video/file?id=1",
                "give_up", "0", "comment_num", "0", "del", "0", "view_count", 0));
        Map<String, Object> c = db().insert("comments", Api.map("video_id", v.get("id"), "user_id", 2, "main_id", "",
                "pid", "", "comment", "沙发", "give_up", "0"));
        refresh();
        String id = Api.text(v.get("id"));
        TestServer.waitFor(() -> {
            for (VideoZoneBean b : ((VideoScrollAdapter) list.getAdapter()).getData()) {
                if (id.equals(b.getId())) {
                    return true;
                }
            }
            return false;
        });
        on(id).findViewById(R.id.mChatLl).performClick();
        Dialog comments = dialog();
        TextView count = comments.findViewById(R.id.commentNum);
        TestServer.waitFor(() -> "1条评论".equals(count.getText().toString()));
        RecyclerView rows = comments.findViewById(R.id.mRecyclerView);
        View sofa = row(rows, R.id.comment_text, "沙发");

        // Both rows are deleted before the like and the post, so the server refuses both. The
        // header must stay at 1, the like count at 0, and no comment may be stored.
        db().delete("comments", c.get("id"));
        db().delete("videos", v.get("id"));
        sofa.findViewById(R.id.likeIcon).performClick();
        comments.findViewById(R.id.mCommentEv).performClick();
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.mCommentEv)).setText("还在吗");
        input.findViewById(R.id.mSendCommentEv).performClick();
        settle();
        assertEquals("1条评论", count.getText().toString());
        assertEquals("0", text(row(rows, R.id.comment_text, "沙发"), R.id.likeNum));
        assertTrue(db().findAll("comments", "video_id", v.get("id")).isEmpty());
    }

    @Test
    public void shareSaveAndCollect() {
        View p = on("2");
        p.findViewById(R.id.mShareLl).performClick();
        Dialog share = dialog();
        share.findViewById(R.id.mItem2).performClick(); // WeChat: the share SDK gets the link (no WeChat here)
        // Choosing the WeChat item closes the share sheet.
        TestServer.waitFor(() -> !share.isShowing());

        p.findViewById(R.id.mShareLl).performClick();
        share.findViewById(R.id.mItem5).performClick(); // save to the phone
        waitToast("已保存到手机中");
        // Saving writes the file into AppConfig.VIDEO_PATH.
        assertTrue(new File(AppConfig.VIDEO_PATH, "2解放碑打卡.mp4").isFile());

        boolean collected = marked("video_collects", 1, "video_id", 2);
        p.findViewById(R.id.mShareLl).performClick();
        share.findViewById(R.id.mItem7).performClick(); // collect
        waitToast("操作成功!");
        // Collecting toggles the video_collects row, so the result is the opposite of the state
        // read before the tap.
        assertEquals(!collected, marked("video_collects", 1, "video_id", 2));
    }

    @Test
    public void goodsAndAdLinksOpenTheirPages() throws Exception {
        on("3").findViewById(R.id.shop).performClick();
        Intent goods = started(OutLinkActivity.class);
        // The goods link opens OutLinkActivity as GOOD_DETAIL for goods id 1, and that page must
        // not finish on its own.
        assertEquals(OutLinkActivity.GOOD_DETAIL, goods.getIntExtra("type", 0));
        assertEquals("1", goods.getStringExtra("id"));
        OutLinkActivity page = Robolectric.buildActivity(OutLinkActivity.class, goods).setup().get();
        settle();
        assertFalse(page.isFinishing());

        on("5").findViewById(R.id.btnDetail).performClick();
        Intent ad = started(OutLinkActivity.class);
        assertEquals(OutLinkActivity.ADV, ad.getIntExtra("type", 0));
        String link = ad.getStringExtra("adv");
        assertTrue(link, link.endsWith("/dist/#/adv/1"));
        // The advert address must answer 200 when fetched over HTTP.
        HttpURLConnection get = (HttpURLConnection) new URL(link).openConnection();
        assertEquals(200, get.getResponseCode());

        // the session token goes to the app's own pages only, in the address and from the page bridge
        for (String address : new String[]{link, "https://example.com/adv/1"}) {
            OutLinkActivity adPage = Robolectric.buildActivity(OutLinkActivity.class, new Intent(ad).putExtra("adv", address)).setup().get();
            WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) adPage.findViewById(R.id.mWebView)).getView();
            Object bridge = shadowOf(web).getJavascriptInterface("token");
            // setAccessible lets the reflective call through even if the bridge's class is not
            // public.
            Method getToken = bridge.getClass().getMethod("getToken");
            getToken.setAccessible(true);
            boolean own = address.equals(link);
            // The app's own page gets the token both from the bridge and in its loaded URL; the
            // foreign page gets "" from the bridge and no token= in its URL.
            assertEquals(own ? APIS.getTOKEN() : "", getToken.invoke(bridge));
            assertEquals(own, shadowOf(web).getLastLoadedUrl().contains("token=" + APIS.getTOKEN()));
        }
    }
}
