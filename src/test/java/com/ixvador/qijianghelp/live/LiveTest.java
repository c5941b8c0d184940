/*
 * Robolectric tests that drive the live-show screens against the in-process TestServer, checking
 * both what the screens show and the rows its Db holds afterwards. setUp logs in seed user 1 on
 * the server, in the app and in the IM SDK, and resets a static click timestamp so every test
 * starts from the same state. loginAs, pickCover, post and members are shared helpers: they switch
 * user, answer the album picker with a small file, call the server API directly, and read a chat
 * room's members through TIMGroupManager. Tests that start a show end it with closeLive, or wait
 * for it to close, so users' live flags are not left set for later tests.
 */
package com.ixvador.qijianghelp.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.common.ShowcaseActivity;
import com.ixvador.qijianghelp.activity.live.EditPushActivity;
import com.ixvador.qijianghelp.activity.live.LivePullActivity;
import com.ixvador.qijianghelp.activity.live.LivePushActivity;
import com.ixvador.qijianghelp.activity.videorecord.VideoRecordActivity;
import com.ixvador.qijianghelp.adapter.GiftListAdapter;
import com.ixvador.qijianghelp.bean.ShowCaseItemBean;
import com.ixvador.qijianghelp.bean.UserMsgBean;
import com.ixvador.qijianghelp.fragment.GiftListFragment;
import com.ixvador.qijianghelp.fragment.OnlineFansFragment;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.Api;
import server.Db;

/** Live shows: prepare (cover, title, showcase goods, push URL), broadcast, watch; and the errors EditPush checks. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * The test server's database. The tests read its rows to check results and write to them
     * directly, for example tokens and open_live, before calling the server.
     */
    private Db db;

    @Before
    public void setUp() throws Exception {
        // Each test uses the one shared TestServer, so rows changed by an earlier test stay
        // changed unless that test restores them.
        db = TestServer.get().db();
        // blankj keeps the Application of the first test that used it (ActivityUtils starts activities there)
        Utils.init(RuntimeEnvironment.getApplication());
        // Every test starts as seed user 1; watchShowChatRankingFollow switches to user 2 only
        // through explicit IM logins.
        loginAs(1);
        // The static lastClickTime of ButtonHelper is set to 0 through reflection, so a click time
        // left by an earlier test in the same JVM cannot carry into this test's first click.
        java.lang.reflect.Field f = Class.forName("com.ixvador.qijianghelp.utils.ButtonHelper").getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
    }

    @Test
    public void prepareShowFromRecordScreen() throws Exception {
        // The full path runs from the shoot tab to the record screen, then the live button, then
        // EditPush, with each next screen built from the intent the previous one started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mTabShootTv).performClick();
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        record.findViewById(R.id.record_btn_live).performClick();
        Intent next = shadowOf(record).getNextStartedActivity();
        assertEquals(EditPushActivity.class.getName(), next.getComponent().getClassName());
        EditPushActivity edit = Robolectric.buildActivity(EditPushActivity.class, next).setup().get();

        // goods from my showcase
        assertEquals(View.VISIBLE, edit.findViewById(R.id.txAddGood).getVisibility());
        edit.findViewById(R.id.txAddGood).performClick();
        // The goods screen is opened for a result, and the test expects request code 12290.
        ShadowActivity.IntentForResult forGoods = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(12290, forGoods.requestCode);
        // Robolectric records a for-result start in the plain started queue as well; this pops it
        // so the next getNextStartedActivity returns the push screen.
        shadowOf(edit).getNextStartedActivity();
        ShowcaseActivity showcase = Robolectric.buildActivity(ShowcaseActivity.class, forGoods.intent).setup().get();
        RecyclerView goods = showcase.findViewById(R.id.showcaseRecycler);
        // The test waits until both showcase items have loaded and at least one row is laid out,
        // so the first row can be clicked.
        TestServer.waitFor(() -> goods.getAdapter().getItemCount() == 2 && goods.getChildCount() > 0);
        goods.getChildAt(0).performClick();
        // Picking a row finishes the showcase with result code 2, and that intent is handed back
        // to EditPush as its result.
        assertEquals(2, shadowOf(showcase).getResultCode());
        Intent picked = shadowOf(showcase).getResultIntent();
        shadowOf(edit).receiveResult(forGoods.intent, 2, picked);
        assertEquals("手工红糖 500g", ((TextView) edit.findViewById(R.id.txAddGood)).getText().toString());

        pickCover(edit);
        ((EditText) edit.findViewById(R.id.et_title)).setText("今晚直播红糖");
        // Starting uploads the cover and requests a push URL in the background, so the test waits
        // for the started intent.
        edit.findViewById(R.id.btn_start).performClick();
        TestServer.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent push = shadowOf(edit).getNextStartedActivity();
        assertEquals(LivePushActivity.class.getName(), push.getComponent().getClassName());
        assertTrue(push.getStringExtra("push_url").startsWith("rtmp://"));
        assertEquals("1", ((ShowCaseItemBean) push.getSerializableExtra("goods_item")).getId());
        // The last lives row of user 1 is the show just created.
        Map<String, Object> live = db.findAll("lives", "user_id", 1).get(db.findAll("lives", "user_id", 1).size() - 1);
        assertTrue(Api.text(live.get("cover")).startsWith(APIS.HOST + "/cos/"));
        assertEquals("今晚直播红糖", live.get("title"));
        assertEquals(1, Api.num(db.get("users", 1).get("liveing")));
        // The show is ended on the server so user 1 is not left marked as live.
        post(1, "closeLive");
    }

    @Test
    public void editPushChecksCoverTitleAndPushUrl() throws Exception {
        EditPushActivity edit = Robolectric.buildActivity(EditPushActivity.class).setup().get();
        edit.findViewById(R.id.btn_start).performClick();
        // The cover is checked before the title, so with neither given the cover message is shown.
        assertEquals("请选择直播封面", ShadowToast.getTextOfLatestToast());
        pickCover(edit);
        ((EditText) edit.findViewById(R.id.et_title)).setText("  ");
        // A title of only spaces is refused as empty.
        edit.findViewById(R.id.btn_start).performClick();
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        // a cover that can no longer be read is not uploaded: the loading closes and the user is told
        ((EditText) edit.findViewById(R.id.et_title)).setText("试一下");
        // The cover file is removed after it was picked, so the upload step cannot read it.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png").delete());
        edit.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("封面上传失败", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the loading dialog that start opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // user 2 may not go live: the server gives no push URL, nothing opens, the loading closes and the user is told
        loginAs(2);
        EditPushActivity edit2 = Robolectric.buildActivity(EditPushActivity.class).setup().get();
        pickCover(edit2);
        ((EditText) edit2.findViewById(R.id.et_title)).setText("试一下");
        // The lives table is counted now, so the test can show afterwards that no row was added.
        int lives = db.table("lives").size();
        edit2.findViewById(R.id.btn_start).performClick();
        // A fixed 1.5 s window of idling replaces waitFor because the test asserts that nothing
        // happens, and there is no condition to wait for.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(shadowOf(edit2).getNextStartedActivity());
        assertEquals(lives, db.table("lives").size());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != null && !loading.isShowing());
        assertEquals("获取推流url失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void broadcastWithChatRoomBeautyAndFilter() throws Exception {
        // The push URL comes straight from the API, which skips EditPush. Without goods_item the
        // push screen hides its goods label.
        String pushUrl = (String) post(1, "getLivePushUrl", "cover", "/c.png", "title", "开播").get("push_url");
        // the feeds' floating bubble now leads other users to this show
        assertEquals("1", post(2, "getFloating").get("user_id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePushActivity.class).putExtra("push_url", pushUrl);
        ActivityController<LivePushActivity> controller = Robolectric.buildActivity(LivePushActivity.class, intent).setup();
        LivePushActivity push = controller.get();
        // the chat room is created, then the pusher is refused by the SDK licence check
        TestServer.waitFor(() -> "推流失败: licence 验证失败".equals(ShadowToast.getTextOfLatestToast()));
        // The room was created by the push screen, and its only member is the anchor, user 1.
        assertEquals(1, members("1").size());
        assertEquals(View.GONE, push.findViewById(R.id.tv_goods).getVisibility());

        push.findViewById(R.id.btn_beauty).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The beauty panel is a DialogFragment tagged "beauty". The filter click that follows is
        // only run, and nothing is checked for it.
        assertTrue(((DialogFragment) push.getSupportFragmentManager().findFragmentByTag("beauty")).getDialog().isShowing());
        push.findViewById(R.id.btn_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        push.findViewById(R.id.iv_close).performClick();
        // Close finishes the screen. Destroying it then ends the show, and the test waits until
        // the server clears liveing.
        assertTrue(push.isFinishing());
        controller.destroy();
        TestServer.waitFor(() -> Api.num(db.get("users", 1).get("liveing")) == 0);
        // members returns null when the room query fails, so a null result shows the room was
        // removed.
        assertNull(members("1"));
    }

    @Test
    public void watchShowChatRankingFollow() throws Exception {
        // anchor 2 goes live and opens the chat room; the viewer is user 1
        Map<String, Object> anchor = db.get("users", 2);
        // open_live is set to "1" only long enough for user 2 to get a push URL, then set back to
        // "0" so user 2 stays unable to go live.
        anchor.put("open_live", "1");
        post(2, "getLivePushUrl", "cover", "/c.png", "title", "阿杰的直播");
        anchor.put("open_live", "0");
        // The room must exist before a viewer joins, so the test logs in to IM as anchor 2,
        // creates group "2" (the anchor's id), and logs back in as viewer 1.
        TIMManager.getInstance().login("2", "sig", null);
        TIMGroupManager.getInstance().createGroup(new TIMGroupManager.CreateGroupParam("ChatRoom", "living_room").setGroupId("2"), null);
        TIMManager.getInstance().login("1", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();

        // A bare Activity hosts LivePullActivity.invoke, so the test can catch the intent that
        // invoke starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LivePullActivity.invoke(host, "2");
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<LivePullActivity> controller = Robolectric.buildActivity(LivePullActivity.class, started).setup();
        LivePullActivity pull = controller.get();
        RecyclerView msgs = pull.findViewById(R.id.rv_msg);
        // The test waits until the message list holds its first entry before checking the header.
        TestServer.waitFor(() -> msgs.getAdapter().getItemCount() == 1);
        assertEquals("阿杰", ((TextView) pull.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("阿杰的直播", ((TextView) pull.findViewById(R.id.tv_title)).getText().toString());
        // Seed data already has viewer 1 following anchor 2.
        assertEquals("已关注", ((TextView) pull.findViewById(R.id.tv_follow)).getText().toString());
        assertEquals(2, ((RecyclerView) pull.findViewById(R.id.rv_fans)).getAdapter().getItemCount());
        // The room now holds the anchor and the viewer.
        assertEquals(2, members("2").size());

        ((EditText) pull.findViewById(R.id.et_msg)).setText("你好");
        pull.findViewById(R.id.tv_send).performClick();
        // Sending adds the message to the list at once, without a server round trip, so the count
        // is 2 right after the click.
        assertEquals(2, msgs.getAdapter().getItemCount());

        pull.findViewById(R.id.tv_rank).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ranking dialog, tagged gift_list, holds a GiftListFragment and an
        // OnlineFansFragment, and each has its own recyclerView.
        DialogFragment dialog = (DialogFragment) pull.getSupportFragmentManager().findFragmentByTag("gift_list");
        RecyclerView ranking = null;
        RecyclerView online = null;
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (f instanceof GiftListFragment) {
                ranking = f.getView().findViewById(R.id.recyclerView);
            } else if (f instanceof OnlineFansFragment) {
                online = f.getView().findViewById(R.id.recyclerView);
            }
        }
        // These are effectively final copies so the lambda below can use them.
        RecyclerView r = ranking;
        RecyclerView o = online;
        TestServer.waitFor(() -> r.getAdapter().getItemCount() == 2 && o.getAdapter().getItemCount() == 2);
        // each ranking row says whether the viewer follows that sender
        List<String> labels = TestServer.texts(r, R.id.tvFollow);
        GiftListAdapter senders = (GiftListAdapter) r.getAdapter();
        for (int i = 0; i < senders.getItemCount(); i++) {
            // Each label follows the row's follow_status: "1" gives 已关注, and any other value gives
            // +关注.
            assertEquals("1".equals(senders.getData().get(i).getFollow_status()) ? "已关注" : "+关注", labels.get(i));
        }
        // the screen goes to the background and back: the online list is fetched again, not added to
        controller.pause().resume();
        // A fixed 1 s window is used because a count that has grown to 4 would be missed if the
        // test stopped waiting at the first 2.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, o.getAdapter().getItemCount());
        dialog.dismiss();

        // The viewer already follows the anchor, so the first click unfollows and deletes the
        // follows row, and the second click follows again.
        pull.findViewById(R.id.tv_follow).performClick();
        TestServer.waitFor(() -> "+关注".equals(((TextView) pull.findViewById(R.id.tv_follow)).getText().toString()));
        assertEquals(0, db.findAll("follows", "user_id", 1).stream().filter(x -> Api.text(x.get("follow_id")).equals("2")).count());
        pull.findViewById(R.id.tv_follow).performClick();
        TestServer.waitFor(() -> "已关注".equals(((TextView) pull.findViewById(R.id.tv_follow)).getText().toString()));

        // the screen is re-created with the ranking open (rotation): the ranking comes back
        pull.findViewById(R.id.tv_rank).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, the fragment manager restores the dialog by its tag, and its ranking
        // list loads again.
        controller.recreate();
        DialogFragment restored = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("gift_list");
        TestServer.waitFor(() -> restored.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftListFragment)
                .anyMatch(f -> ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2));

        controller.destroy();
        // Destroying the viewer's screen leaves only the anchor in the room.
        assertEquals(1, members("2").size());
        // The show is ended on the server and the room is deleted as user 2, so reopening the show
        // meets an anchor who is off air.
        post(2, "closeLive");
        TIMManager.getInstance().login("2", "sig", null);
        TIMGroupManager.getInstance().deleteGroup("2", null);
        TIMManager.getInstance().login("1", "sig", null);
        LivePullActivity.invoke(host, "2");
        LivePullActivity ended = Robolectric.buildActivity(LivePullActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // A show that has ended finishes the pull screen with a toast.
        TestServer.waitFor(ended::isFinishing);
        assertEquals("主播已下播", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    private void loginAs(int id) {
        // The server accepts the same token string that is written to the user row and given to
        // APIS, so server calls run as this user.
        Map<String, Object> user = db.get("users", id);
        user.put("token", "live-test-" + id);
        APIS.setTOKEN("live-test-" + id);
        UserMsgBean bean = new UserMsgBean();
        bean.setId(String.valueOf(id));
        bean.setNickname(Api.text(user.get("nickname")));
        App.getInstance().setUserInfo(bean);
        // The IM SDK is logged in as the same id, so chat-room calls act for this user.
        TIMManager.getInstance().login(String.valueOf(id), "sig", null);
        // updateLevel fetches the user's rights in the background.
        UserHelper.updateLevel();
        String open = Api.text(user.get("open_live"));
        // The test waits until those rights match the row: can-live when open_live is "1", and
        // can-add-goods when windows > 0. The == comparisons bind tighter than &&.
        TestServer.waitFor(() -> UserHelper.isCanLiving() == "1".equals(open) && UserHelper.canAddGoods() == Api.num(user.get("windows")) > 0);
    }

    /** The album answers with one compressed image. */
    private static void pickCover(EditPushActivity edit) throws Exception {
        // The file is always cover.png in the cache dir, which lets
        // editPushChecksCoverTitleAndPushUrl delete the picked cover.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // PictureSelector drops a second open within its double-tap interval
        java.lang.reflect.Field f = Class.forName("com.luck.picture.lib.tools.DoubleUtils").getDeclaredField("lastClickTime");
        f.setAccessible(true);
        // MIN_VALUE / 2 makes now minus lastClickTime a huge positive gap. Long.MIN_VALUE itself
        // would overflow in that subtraction and give a negative gap.
        f.setLong(null, Long.MIN_VALUE / 2);
        edit.findViewById(R.id.img_cover).performClick();
        ShadowActivity.IntentForResult album = shadowOf(edit).getNextStartedActivityForResult();
        // This pops the same start from the plain started queue, as with the goods picker.
        shadowOf(edit).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        // The album result lists the one file as both path and compressed path and marks it
        // compressed.
        shadowOf(edit).receiveResult(album.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** Posts to the server as seed user id; returns the reply's data. */
    private Map<?, ?> post(int id, String name, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder().add("token", "live-test-" + id);
        // The token is also written to the server row, so the form's token names this user.
        db.get("users", id).put("token", "live-test-" + id);
        // The loop reads keys and values in pairs, and a trailing key with no value is dropped.
        // With kv length 3 only kv[0]=kv[1] is sent.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.add(kv[i], kv[i + 1]);
        }
        // The call runs synchronously on the test thread, with no app code involved.
        String json = new OkHttpClient().newCall(new Request.Builder().url(APIS.HOST + "/api/" + name).post(body.build()).build())
                .execute().body().string();
        // Only the reply's data object is returned.
        return (Map<?, ?>) Api.GSON.fromJson(json, Map.class).get("data");
    }

    /** The chat room's members, or null when there is no such room. */
    @SuppressWarnings("unchecked")
    private static List<Object> members(String group) {
        // A one-element array lets the anonymous callback hand its result out.
        Object[] out = {null};
        TIMGroupManager.getInstance().getGroupMembers(group, new TIMValueCallBack<List<com.tencent.imsdk.TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                // A failure stores a non-list marker, and the return line below turns that into
                // null.
                out[0] = "none";
            }

            @Override
            public void onSuccess(List<com.tencent.imsdk.TIMGroupMemberInfo> list) {
                out[0] = list;
            }
        });
        // Idling the main looper runs callbacks posted there before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        return out[0] instanceof List ? (List<Object>) out[0] : null;
    }
}
