package com.ixvador.qijianghelp.family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.bean.UserModelBean;
import com.ixvador.qijianghelp.bean.UserMsgBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import server.AccountApi;
import server.Api;
import server.Db;

/** Shared set-up of the guild and message tests: a logged-in seed user, tabs, started screens, toasts, list rows. */
final class FamilyTestSupport {

    private FamilyTestSupport() {
    }

    static Db db() {
        return TestServer.get().db();
    }

    /** Seed user id logged in (token known to the server, voice-room user in the app); id 0 = logged out. */
    static void login(int id) {
        if (id == 0) {
            login(1);
            APIS.setTOKEN("");
            return;
        }
        Map<String, Object> user = db().get("users", id);
        user.put("token", "family-test-" + id);
        APIS.setTOKEN("family-test-" + id);
        App.getInstance().setUserInfo(Api.GSON.fromJson(Api.GSON.toJson(AccountApi.xhUser(db(), user)), UserModelBean.class));
        App.getInstance().setUserInfo(Api.GSON.fromJson(Api.GSON.toJson(AccountApi.shopUser(db(), user)), UserMsgBean.class));
    }

    /** MainActivity on the tab index; returns the tab's view. */
    static View tab(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", index);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + index).getView();
    }

    /** Builds the next started activity of this class (earlier ones of other classes are skipped), after its delayed refresh. */
    static <T extends Activity> T open(Class<T> type) {
        return TestServer.open(type);
    }

    /** Runs the main looper past the screens' delayed refreshes. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return TestServer.toast();
    }

    static List<String> texts(RecyclerView list, int textId) {
        return TestServer.texts(list, textId);
    }

    static View row(RecyclerView list, int textId, String text) {
        return TestServer.row(list, textId, text);
    }
}
