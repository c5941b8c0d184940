package com.ixvador.qijianghelp.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.bean.UserMsgBean;
import com.ixvador.qijianghelp.fragment.HomeFragment;
import com.ixvador.qijianghelp.fragment.home.RecommendFragment;
import com.ixvador.qijianghelp.fragment.home.SameCityFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import server.AccountApi;
import server.Api;
import server.Db;

/** Shared set-up of the Home tests: seed user 1 logged in, the Home tab's pages, rows of a video pager, toasts. */
final class HomeTestSupport {

    private HomeTestSupport() {
    }

    static Db db() {
        return TestServer.get().db();
    }

    static Map<String, Object> row(String table, Object id) {
        return db().get(table, id);
    }

    /** Seed user 1 logged in (token known to the server, shop-world user in the app), no player playing. */
    static void login() {
        Jzvd.CURRENT_JZVD = null; // a player left by an earlier test belongs to that test's application
        Map<String, Object> user = db().get("users", 1);
        user.put("token", "home-test-1");
        APIS.setTOKEN("home-test-1");
        App.getInstance().setUserInfo(Api.GSON.fromJson(Api.GSON.toJson(AccountApi.shopUser(db(), user)), UserMsgBean.class));
    }

    /** MainActivity on the Home tab, its pager moved to a page by tapping its tab; returns that page. */
    static <T extends Fragment> T homePage(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        if (!(home instanceof HomeFragment)) {
            throw new AssertionError("tab 0 is " + home);
        }
        int tab = type == RecommendFragment.class ? R.id.mRecommendRl : type == SameCityFragment.class ? R.id.mHotRl : R.id.mNearbyRl;
        home.getView().findViewById(tab).performClick();
        settle();
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Lays the window of a view out at 720x1280. */
    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Moves the list to the page of this position (as a finished swipe does) and returns that page's view. */
    static View page(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        list.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            StringBuilder sizes = new StringBuilder();
            for (View v = list; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                sizes.append(' ').append(v.getClass().getSimpleName()).append(v.getWidth()).append('x').append(v.getHeight());
            }
            throw new AssertionError("no page " + position + " of " + list.getAdapter().getItemCount() + " in" + sizes);
        }
        return holder.itemView;
    }

    /** Position of the video with this id in a pager's adapter. */
    static int position(RecyclerView list, String videoId) {
        com.ixvador.qijianghelp.adapter.VideoScrollAdapter a = (com.ixvador.qijianghelp.adapter.VideoScrollAdapter) list.getAdapter();
        for (int i = 0; i < a.getData().size(); i++) {
            if (videoId.equals(a.getData().get(i).getId())) {
                return i;
            }
        }
        throw new AssertionError("video " + videoId + " not in the pager");
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started activity of this class (others are skipped). */
    static Intent started(Class<? extends Activity> type) {
        return TestServer.started(type);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return TestServer.toast();
    }

    static void waitToast(String text) {
        TestServer.waitToast(text);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row of a list whose TextView textId shows text (the list's window laid out first). */
    static View row(RecyclerView list, int textId, String text) {
        layout(list);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            if (tv != null && text.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
            seen.append(tv == null ? "-" : tv.getText()).append(';');
        }
        throw new AssertionError("no row " + text + " in " + seen);
    }

    static RecyclerView pager(Fragment f) {
        return f.getView().findViewById(R.id.mRecyclerView);
    }
}
