package com.ixvador.qijianghelp.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import com.ixvador.uilibrary.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.AccountApi;
import server.Api;
import server.Db;

/** Shared set-up of the Mine tests: a logged-in seed user in both worlds, the tabs, started screens, toasts. */
final class MineTestSupport {

    private MineTestSupport() {
    }

    static Db db() {
        return TestServer.get().db();
    }

    static Map<String, Object> user(int id) {
        return db().get("users", id);
    }

    /** Seed user id logged in: token known to the server, both user models in the app. */
    static void login(int id) {
        Map<String, Object> user = user(id);
        user.put("token", "mine-test-" + id);
        // ButterKnife's click debounce is re-armed by a main-looper post that an ended test may have dropped
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        APIS.setTOKEN("mine-test-" + id);
        App.getInstance().setUserInfo(Api.GSON.fromJson(Api.GSON.toJson(AccountApi.xhUser(db(), user)), UserModelBean.class));
        App.getInstance().setUserInfo(Api.GSON.fromJson(Api.GSON.toJson(AccountApi.shopUser(db(), user)), UserMsgBean.class));
    }

    /** MainActivity on the tab index; returns the tab's view after its first answers arrived. */
    static View tab(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", index);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + index).getView();
    }

    /** Builds the next started activity of this class (earlier ones of other classes are skipped). */
    static <T extends Activity> T open(Class<T> type) {
        return TestServer.open(type);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next started activity's intent, or null. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper (advancing its clock, so frames and short delays run) until the condition holds. */
    static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Runs the main looper past the screens' delayed refreshes. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> texts(RecyclerView list, int textId) {
        return TestServer.texts(list, textId);
    }

    static View row(RecyclerView list, int textId, String text) {
        return TestServer.row(list, textId, text);
    }

    static String toast() {
        return TestServer.toast();
    }

    /** Waits until the latest toast says text. */
    static void waitToast(String text) {
        try {
            await(() -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast '" + text + "' not shown, latest: " + toast());
        }
    }

    /** Types into the open input dialog (uilibrary PublicInputDialog) and confirms. */
    static void input(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.inputEdit)).setText(text);
        d.findViewById(R.id.rightBtn).performClick();
    }

    /** A picker result holding one image file (path and compressed path). */
    static Intent picked() {
        try {
            File f = File.createTempFile("pick", ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
            }
            LocalMedia m = new LocalMedia();
            m.setPath(f.getAbsolutePath());
            m.setCompressPath(f.getAbsolutePath());
            return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the picker the activity started last with one image. */
    static void pick(Activity a) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(a).getNextStartedActivityForResult();
        } while (!started.intent.getComponent().getClassName().endsWith("PictureSelectorActivity"));
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, started.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, picked()));
        // the picker refuses a second open within 800 ms (wall clock)
        settle();
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
