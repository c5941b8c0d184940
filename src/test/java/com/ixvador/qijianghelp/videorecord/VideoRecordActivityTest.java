/*
 * Tests the recorder screen. One test reaches it as a user does, by tapping the main screen's
 * shoot tab and building VideoRecordActivity from the captured intent. It then checks that the
 * music label starts SelectMusicActivity and that the record button is refused with the licence
 * toast. The other tests build the screen directly and check the duration rules: a 3000 ms
 * recording is refused, a picked 100 000 ms video is refused with the 90 s toast, and a picked 20
 * 000 ms video opens the cut screen with a 15 000 ms cap. Picking goes through the upload button
 * and a faked picker result.
 */
package com.ixvador.qijianghelp.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.videorecord.VideoRecordActivity;
import com.ixvador.qijianghelp.activity.videorecord.cut.TCVideoCutActivity;
import com.ixvador.qijianghelp.activity.videorecord.music.SelectMusicActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Record screen, reached from the main screen: the music label opens the picker, the recorder's licence check refuses to record; the local-video path and its limits. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {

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
    public void recordIsRefusedByTheLicenceCheck() throws Exception {
        // From the start: the main screen's shoot tab opens the recorder.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mTabShootTv).performClick();
        // Nothing is started for real; the shadow records the intent so it can be inspected and
        // reused.
        Intent shoot = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), shoot.getComponent().getClassName());
        // Building from the captured intent gives the recorder the same extras the main screen
        // sent.
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class, shoot).setup().get();

        activity.findViewById(R.id.tx_choose_music).performClick();
        assertEquals(SelectMusicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The music-label click just stored a tap time in the static guards; clearing it again
        // keeps the record click from being dropped as a double tap.
        VideoTestSupport.resetTapGuards();
        activity.findViewById(R.id.record_view).performClick();
        assertEquals("licence 验证失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordingShorterThanFiveSecondsIsRefused() throws Exception {
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        // The video path field is filled directly with a 3000 ms file instead of being recorded,
        // and 3000 ms is under the 5 s minimum named in the toast.
        VideoTestSupport.setField(activity, "mVideoPath", VideoTestSupport.dummyFile("short.mp4", 1024, 3000));
        activity.checkVideoRecord();
        assertEquals("不能发布时间小于5秒的视频哟", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedVideoLongerThanTheLimitIsRefused() throws Exception {
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        // 100 000 ms is above the 90 s upload limit named in the toast.
        pickVideo(activity, VideoTestSupport.dummyFile("long.mp4", 1024, 100_000), 100_000);
        assertEquals("上传视频最长90秒", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Either nothing was started or the started screen was not the cut screen.
        assertTrue(next == null || !TCVideoCutActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void pickedVideoOpensTheCutScreen() throws Exception {
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        String path = VideoTestSupport.dummyFile("picked.mp4", 1024, 20_000);
        pickVideo(activity, path, 20_000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TCVideoCutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getStringExtra("videoPath"));
        // The picked 20 000 ms video is not refused, and the cut screen receives a 15 000 ms
        // maximum.
        assertEquals(15000L, next.getLongExtra("maxVideoDuration", 0));
    }

    /** The "upload" button opens the picker; the picker answers with one video. */
    private static void pickVideo(VideoRecordActivity activity, String path, long durationMs) {
        activity.findViewById(R.id.record_btn_upload).performClick();
        // The upload click must start an activity for result; its intent is answered below.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(picker);
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setDuration(durationMs);
        // Answering with RESULT_OK and a one-item list in the picker library's result format
        // drives the activity's result handling as a real pick would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media))));
    }
}
