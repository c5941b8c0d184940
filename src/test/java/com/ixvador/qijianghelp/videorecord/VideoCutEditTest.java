/*
 * Drives the cut and edit screens with dummy files whose duration exists only as shadow metadata.
 * The cut test checks the range set on the shared VideoEditUtil singleton for a 20 s clip capped
 * at 15 s. It then checks that generating shows a progress dialog, which closes once the main
 * looper runs, and that no further screen is started. The edit test primes the same singleton with
 * the file's info and path before launching VideoEditActivity. It then applies and undoes a motion
 * effect on the timeline, checks which effect row is highlighted, and follows generation from its
 * overlay and disabled button to the failure toast.
 */
package com.ixvador.qijianghelp.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.videorecord.VideoEditActivity;
import com.ixvador.qijianghelp.activity.videorecord.cut.TCVideoCutActivity;
import com.ixvador.qijianghelp.activity.videorecord.view.PlayControlLayout;
import com.ixvador.qijianghelp.activity.videorecord.view.SpecialBottomSheet;
import com.ixvador.qijianghelp.activity.videorecord.view.TimeLineView;
import com.ixvador.qijianghelp.activity.videorecord.view.VideoProgressController;
import com.ixvador.qijianghelp.utils.VideoEditUtil;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Cut and edit of a picked local video. The editor stand-in has no video engine, so generating ends in
 * its failure result; the screens' own steps up to that point run.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCutEditTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Before
    public void setUp() throws Exception {
        VideoTestSupport.login();
        VideoTestSupport.resetTapGuards();
    }

    @Test
    public void cutSelectsAtMostTheLimitAndGenerates() throws Exception {
        String path = VideoTestSupport.dummyFile("cut.mp4", 2048, 20_000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCVideoCutActivity.class)
                .putExtra("videoPath", path).putExtra("videoDuration", 20_000L).putExtra("maxVideoDuration", 15_000L);
        TCVideoCutActivity activity = Robolectric.buildActivity(TCVideoCutActivity.class, intent).setup().get();
        // Runs the work posted during setup so the cut range is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, VideoEditUtil.getInstance().getCutterStartTime());
        // The range starts at 0 and ends at the 15 000 ms cap, so the last 5 s of the 20 000 ms
        // clip are left out.
        assertEquals(15_000, VideoEditUtil.getInstance().getCutterEndTime());

        activity.findViewById(R.id.btn_next).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The generation result arrives as posted main-thread work; idling delivers it and
        // dismisses the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        // Because generation failed, no edit screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void editAppliesAndUndoesAnEffectThenGenerates() throws Exception {
        String path = VideoTestSupport.dummyFile("edit.mp4", 2048, 10_000);
        // The singleton is initialised before its info and path are set, and the activity is
        // launched only after all three.
        VideoEditUtil.getInstance().initUtils(RuntimeEnvironment.getApplication());
        VideoEditUtil.getInstance().setInfo(TXVideoInfoReader.getInstance(RuntimeEnvironment.getApplication()).getVideoFileInfo(path));
        VideoEditUtil.getInstance().setVideoPath(path);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class)
                .putExtra("videoDuration", 10_000L).putExtra("videoPath", path).putExtra("coverPath", "");
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();

        VideoProgressController timeline = ((TimeLineView) activity.findViewById(R.id.timeLineView)).getVideoProgressController();
        SpecialBottomSheet effects = VideoTestSupport.field(activity, "specialBottomSheet");
        // Applying motion effect 0 succeeds and marks one coloured section on the timeline; the
        // undo tap below removes it.
        assertTrue(effects.applyMotion(0));
        assertEquals(1, timeline.getColorfulSectionCount());
        PlayControlLayout controls = activity.findViewById(R.id.control_layout);
        controls.getChildAt(1).performClick();   // 撤销
        assertEquals(0, timeline.getColorfulSectionCount());
        // the tapped effect is the one highlighted (a row fills the sheet's width)
        activity.findViewById(R.id.btn_special).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = effects.findViewById(R.id.bottomRecycler);
        // Each row fills the sheet's width, so after scrolling only the row at position 1 is laid
        // out, and its name is the only text found.
        list.scrollToPosition(1);
        assertEquals(Arrays.asList("分屏"), TestServer.texts(list, R.id.filter_tv_name));
        list.getChildAt(0).performClick();
        TestServer.texts(list, R.id.filter_tv_name);
        // The tapped row's name turns #FFCD21, while the row at position 0, which was not tapped,
        // stays white.
        assertEquals(Color.parseColor("#FFCD21"), ((TextView) list.getChildAt(0).findViewById(R.id.filter_tv_name)).getCurrentTextColor());
        list.scrollToPosition(0);
        assertEquals(Arrays.asList("灵魂出窍"), TestServer.texts(list, R.id.filter_tv_name));
        assertEquals(Color.WHITE, ((TextView) list.getChildAt(0).findViewById(R.id.filter_tv_name)).getCurrentTextColor());

        ViewGroup root = activity.findViewById(R.id.root);
        // The child count before generating is the baseline for spotting the overlay added while
        // generation runs.
        int children = root.getChildCount();
        activity.findViewById(R.id.btn_next).performClick();
        // Generating adds one view to the root and disables next until the result comes back.
        assertEquals(children + 1, root.getChildCount());
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.video_generate_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(children, root.getChildCount());
        // After the failure the overlay is gone and next is enabled again, so generating can be
        // retried.
        assertTrue(activity.findViewById(R.id.btn_next).isEnabled());
    }
}
