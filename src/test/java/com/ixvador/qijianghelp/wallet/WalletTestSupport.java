package com.ixvador.qijianghelp.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import server.AccountApi;
import server.Api;
import server.Db;

/** Wallet tests' set-up: a new logged-in user of its own, tabs, started screens, toasts and list rows. */
final class WalletTestSupport {

    private WalletTestSupport() {
    }

    static Db db() {
        return TestServer.get().db();
    }

    /** A new user with these diamonds, red diamonds and real-name state, logged in (both worlds' user in the app). */
    static Map<String, Object> login(int balance, int red, int isCheck) {
        String mobile = "139" + String.format("%08d", db().nextId("users"));
        Map<String, Object> u = AccountApi.newUser(db(), mobile, "", "钱包用户", "", "");
        u.putAll(Api.map("balance", balance, "redDiamond", red, "isCheck", isCheck, "credit1", "88", "credit2", "6.50",
                "token", "wallet-test-" + u.get("id")));
        APIS.setTOKEN("wallet-test-" + u.get("id"));
        App.getInstance().setUserInfo(Api.GSON.fromJson(Api.GSON.toJson(AccountApi.xhUser(db(), u)), UserModelBean.class));
        App.getInstance().setUserInfo(Api.GSON.fromJson(Api.GSON.toJson(AccountApi.shopUser(db(), u)), UserMsgBean.class));
        return u;
    }

    /** MainActivity on the tab index; returns the tab's view. */
    static View tab(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", index);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + index).getView();
    }

    /** Builds the next started activity of this class (earlier ones of other classes are skipped), after its delayed load. */
    static <T extends Activity> T open(Class<T> type) {
        return TestServer.open(type);
    }

    /** Runs the main looper past the screens' delayed refreshes and waits for HTTP answers. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return TestServer.toast();
    }

    /** Clicks, then waits for this toast. */
    static void expectToast(Activity a, int id, String message) {
        ShadowToast.reset();
        click(a, id);
        TestServer.waitFor(() -> message.equals(toast()));
    }

    /** Waits for the list to hold n rows, then lays it out and returns its first row. */
    static View first(RecyclerView list, int n) {
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return n == 0 ? null : list.getChildAt(0);
    }
}
