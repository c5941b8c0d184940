/*
 * Robolectric tests that open screens directly with an explicit intent, because no other screen
 * launches them. Each test works against the shared test server. Each test builds the activity
 * through MineTestSupport.open and clicks its views. It then waits, with await or waitToast, for a
 * server row, a toast or a dialog to show the result of the click.
 */
package com.ixvador.qijianghelp.mine;

import static com.ixvador.qijianghelp.mine.MineTestSupport.await;
import static com.ixvador.qijianghelp.mine.MineTestSupport.db;
import static com.ixvador.qijianghelp.mine.MineTestSupport.login;
import static com.ixvador.qijianghelp.mine.MineTestSupport.open;
import static com.ixvador.qijianghelp.mine.MineTestSupport.texts;
import static com.ixvador.qijianghelp.mine.MineTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.mine.AboutPlatformActivity;
import com.ixvador.qijianghelp.activity.mine.ContactUsActivity;
import com.ixvador.qijianghelp.activity.mine.FeedbackActivity;
import com.ixvador.qijianghelp.activity.mine.PlatformInfoActivity;
import com.ixvador.qijianghelp.activity.mine.setting.AddAddressActivity;
import com.ixvador.qijianghelp.dialog.SelectorCityAreaDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Screens nothing in the app starts, opened by their own intent. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

    @BeforeClass
    public static void startServer() {
        // Called so the shared server exists before any test runs; the returned instance is
        // discarded, and tests reach it again through db().
        TestServer.get();
    }

    /**
     * An explicit intent on the Robolectric application context, so each screen is built without a
     * click from another screen.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void aboutOpensPlatformInfoAndContactOpens() {
        AboutPlatformActivity about = open(AboutPlatformActivity.class, intent(AboutPlatformActivity.class));
        about.findViewById(R.id.item2).performClick();
        // No intent is passed here, so this open relies on the item2 click having started
        // PlatformInfoActivity.
        open(PlatformInfoActivity.class);
        open(ContactUsActivity.class, intent(ContactUsActivity.class));
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsText() {
        // User 1 is logged in before the screen is built, so the screen starts with that session.
        login(1);
        FeedbackActivity feedback = open(FeedbackActivity.class, intent(FeedbackActivity.class));
        // A submit with the content field still empty must be refused with a toast.
        feedback.findViewById(R.id.mSubmitBtn).performClick();
        waitToast("意见或反馈不能为空!");
        ((EditText) feedback.findViewById(R.id.mContent)).setText("视频加载有点慢");
        feedback.findViewById(R.id.mSubmitBtn).performClick();
        // Polls the server's feedbacks table until a row whose content is the typed text appears,
        // showing the request reached the server.
        await(() -> db().find("feedbacks", "content", "视频加载有点慢") != null);
        // A dialog must be on screen after the save; getLatestDialog is null-checked first because
        // nothing may have been shown yet.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addAddressAndTheCityDialogPicksCityAreaRoad() {
        AddAddressActivity address = open(AddAddressActivity.class, intent(AddAddressActivity.class));
        // The dialog is built directly on the address activity rather than through one of its
        // buttons.
        SelectorCityAreaDialog dialog = new SelectorCityAreaDialog(address);
        // A one-element array lets the lambda store the listener's result in a local the test
        // reads afterwards.
        String[] picked = new String[1];
        // The listener joins its three arguments (city, area, road) with slashes, giving the
        // string the final assertion compares.
        dialog.setmCityListener((city, area, road) -> picked[0] = city + "/" + area + "/" + road);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.mRecyclerView);
        // each step lists the regions under the last pick: provinces, then 广东省's cities, then 广州市's districts
        for (int i : new int[]{1, 0, 2}) {
            // scrollToPosition plus the await make the RecyclerView bind a holder for row i before
            // its itemView is clicked; without the wait the holder could still be null.
            list.scrollToPosition(i);
            await(() -> list.findViewHolderForAdapterPosition(i) != null);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // Three clicks, at positions 1, 0 and 2, must yield exactly this province/city/district
        // string.
        assertEquals("广东省/广州市/天河区", picked[0]);
    }
}
