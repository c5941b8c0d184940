/*
 * Robolectric tests that build the message activities directly and check their top-bar titles and
 * list sizes. One test follows a system notice from the list into its detail screen and through
 * the delete confirmation, then checks that the list behind it has shrunk. Another drives four
 * kinds of uilibrary dialog from a single MessageAnswerActivity. Each dialog is fetched with
 * ShadowDialog.getLatestDialog, so every check has to come right after the action that shows that
 * dialog. The listeners append to one shared list, and the last assertion checks both which
 * listeners ran and in what order.
 */
package com.ixvador.qijianghelp.family;

import static com.ixvador.qijianghelp.family.FamilyTestSupport.open;
import static com.ixvador.qijianghelp.family.FamilyTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.activity.message.LikeActivity;
import com.ixvador.qijianghelp.activity.message.MessageAnswerActivity;
import com.ixvador.qijianghelp.activity.message.ReplyCommentActivity;
import com.ixvador.qijianghelp.activity.message.SillyHelperActivity;
import com.ixvador.qijianghelp.activity.message.SystemMsgActivity;
import com.ixvador.qijianghelp.activity.message.SystemMsgDetailsActivity;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.PublicNoticeOneBtnDialog;
import com.ixvador.uilibrary.dialog.PublicNoticeWithBigImgDialog;
import com.ixvador.uilibrary.dialog.Been.ItemBeen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The placeholder message screens opened by their own intent, and the uilibrary dialogs the app opens. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    /**
     * The id comes from the uilibrary's R, not the app's R. The delete confirmation, the input
     * dialog and the circle dialog all use this id for their right-hand button.
     */
    private static final int UI_RIGHT = com.ixvador.uilibrary.R.id.rightBtn;

    /**
     * Counts the adapter's items rather than the laid-out children, so the result is correct
     * without a measure or layout pass.
     */
    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void placeholderListsOpenWithTheirTitles() {
        // The two arrays are paired by index, so titles[i] is the title expected for screens[i]
        // and both arrays must keep the same length.
        Class<?>[] screens = {SystemMsgActivity.class, SillyHelperActivity.class, LikeActivity.class, ReplyCommentActivity.class};
        String[] titles = {"系统通知", "傻帮助手", "赞", "评论回复"};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass narrows Class<?> to a Class of Activity so that buildActivity accepts it;
            // setup takes the activity through create, start and resume.
            Activity screen = (Activity) Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            assertEquals(titles[i], text(screen.getWindow().getDecorView(), R.id.mTopBarTitleTv));
            // Each placeholder screen is expected to fill its list with exactly 10 rows.
            assertEquals(10, rows(screen));
        }
    }

    @Test
    public void aDeletedNoticeLeavesTheList() {
        SystemMsgActivity notices = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.mRecyclerView);
        // The RecyclerView only creates view holders after it is measured and laid out. The 4000px
        // height makes sure position 3 gets bound; without it findViewHolderForAdapterPosition
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        SystemMsgDetailsActivity details = open(SystemMsgDetailsActivity.class);
        // Tapping the row at adapter position 3 passes that position on as the SYSTEM_MSG_POSITION
        // extra; the -1 default would show that the extra was missing.
        assertEquals(3, details.getIntent().getIntExtra("SYSTEM_MSG_POSITION", -1));
        details.findViewById(R.id.mTopBarRightTv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof PublicNoticeWithBigImgDialog && confirm.isShowing());
        assertEquals("确定删除本条信息吗？", text(confirm.getWindow().getDecorView(), com.ixvador.uilibrary.R.id.contextText));
        // Confirming finishes the detail screen and closes the dialog. The notice list, which is
        // still alive behind it, drops from 10 to 9 rows, so the deletion reaches the first
        // screen.
        confirm.findViewById(UI_RIGHT).performClick();
        assertTrue(details.isFinishing() && !confirm.isShowing());
        assertEquals(9, rows(notices));
    }

    @Test
    public void inputListCircleAndOneButtonDialogsOpenAndAnswer() {
        MessageAnswerActivity activity = Robolectric.buildActivity(MessageAnswerActivity.class).setup().get();
        List<String> answers = new ArrayList<>();

        // one button: the location notice of every BaseActivity, its button opens the location settings
        activity.showGpsDialog();
        Dialog gps = ShadowDialog.getLatestDialog();
        assertTrue(gps instanceof PublicNoticeOneBtnDialog && gps.isShowing());
        assertEquals("去开启", text(gps.getWindow().getDecorView(), com.ixvador.uilibrary.R.id.btn));
        gps.findViewById(com.ixvador.uilibrary.R.id.btn).performClick();
        // getNextStartedActivity hands back the intents in the order they were started, so this
        // reads the intent that the dialog's button launched.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // input, as the profile and room-password prompts build it
        DialogManager.getInputDialogBuilder(activity).setTitle("修改用户签名").setHintTxt("输入签名").setIsInputNumber(false)
                .setRightBtnTxt("确定").setRightListener((dialog, context, view, input) -> {
                    // Dismisses first, then records whatever the EditText holds at the moment of
                    // the tap, which is "你好" in this test.
                    dialog.dismiss();
                    answers.add(input);
                }).build().show();
        Dialog input = ShadowDialog.getLatestDialog();
        assertEquals("修改用户签名", text(input.getWindow().getDecorView(), com.ixvador.uilibrary.R.id.title));
        ((EditText) input.findViewById(com.ixvador.uilibrary.R.id.inputEdit)).setText("你好");
        input.findViewById(UI_RIGHT).performClick();
        assertFalse(input.isShowing());

        // bottom list, as the sex choice builds it
        DialogManager.getPublicListDialogBuilder(activity)
                .addItem(new ItemBeen("男", (dialog, context, view) -> answers.add("男")))
                .addItem(new ItemBeen("女", (dialog, context, view) -> {
                    dialog.dismiss();
                    answers.add("女");
                })).build().show();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView items = list.findViewById(com.ixvador.uilibrary.R.id.recyclerView);
        // Without a measure and layout pass the sheet's RecyclerView has no children, and
        // getChildAt(1), the second item, would be null.
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 480, 800);
        assertEquals("女", text(items.getChildAt(1), com.ixvador.uilibrary.R.id.dialogTxt));
        items.getChildAt(1).performClick();
        assertFalse(list.isShowing());

        // two round buttons, as the feedback and record screens build it
        DialogManager.getPublicNoticeCircleDialogBuilder(activity).setContentTxt("提交成功").setRightBtnTxt("返回上一级")
                .setRightListener((dialog, context, view) -> answers.add("返回")).build().show();
        Dialog circle = ShadowDialog.getLatestDialog();
        assertEquals("返回上一级", text(circle.getWindow().getDecorView(), UI_RIGHT));
        circle.findViewById(UI_RIGHT).performClick();

        // The order shows that each listener ran once, in the order the dialogs were answered, and
        // that the "男" listener never fired.
        assertEquals(java.util.Arrays.asList("你好", "女", "返回"), answers);
    }
}
