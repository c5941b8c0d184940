/*
 * Robolectric tests of the publish screen: each opens ReleaseVideoActivity with "videoPath" and
 * "coverPath" extras, sometimes fills the description, taps submit and checks the latest toast,
 * the button state or the rows the shared test server stored. Before every test the seed user is
 * logged in and the static tap guards are cleared, so the first click in a test is not dropped as
 * a double tap. The successful path starts MainActivity first so that a device position exists,
 * then polls for the success toast because the upload finishes asynchronously.
 */
package com.ixvador.qijianghelp.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.videorecord.utils.LocationHelper;
import com.ixvador.qijianghelp.activity.videorecord.view.ReleaseVideoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Server;

/** Publish: the video and cover are uploaded to the server, then the video is released into "videos" with the device's position. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseVideoActivityTest {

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
    @Config(shadows = TestServer.PhoneGeocoder.class)
    public void publishUploadsAndTheVideoAppearsOnTheServerWithTheDevicesPosition() throws Exception {
        // the home tab takes the device's position at the start
        TestServer.placeDevice(30.6420, 104.0430, "成都市", "武侯区");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the home tab's locate has finished; opening the publish screen before then
        // could leave the location label without the placed city and district.
        TestServer.waitFor(() -> !LocationHelper.isNeedReLocation());
        // A 4096-byte video with 8000 ms of duration metadata, and a 512-byte cover with no
        // duration metadata.
        ReleaseVideoActivity activity = open(VideoTestSupport.dummyFile("release.mp4", 4096, 8000),
                VideoTestSupport.dummyFile("release.jpg", 512, 0));
        assertEquals("成都市武侯区", ((TextView) activity.findViewById(R.id.mLocationTv)).getText().toString());
        ((EditText) activity.findViewById(R.id.mContentEv)).setText("第一条短视频");
        activity.findViewById(R.id.btnSubmit).performClick();

        Server server = TestServer.get();
        // Upload and release finish off the test thread, so the database is read only after the
        // success toast shows.
        TestServer.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one row with this title is expected, so a double release would fail here.
        List<Map<String, Object>> mine = server.db().findAll("videos", "title", "第一条短视频");
        assertEquals(1, mine.size());
        Map<String, Object> video = mine.get(0);
        assertEquals("1", String.valueOf(video.get("user_id")));
        assertTrue(String.valueOf(video.get("video")).startsWith(server.url() + "/uploads/"));
        assertTrue(String.valueOf(video.get("cover")).startsWith(server.url() + "/uploads/"));
        // The release's file_id must point at the upload record whose video_url is the same
        // address.
        assertEquals(video.get("video"), server.db().get("ugc_uploads", video.get("file_id")).get("video_url"));
        // The placed 104.0430 and 30.6420 are stored as the strings "104.043" and "30.642".
        assertEquals("104.043", video.get("lng"));
        assertEquals("30.642", video.get("lat"));
        assertEquals("武侯区", video.get("district"));
    }

    @Test
    public void emptyDescriptionIsRefused() throws Exception {
        ReleaseVideoActivity activity = open(VideoTestSupport.dummyFile("release2.mp4", 1024, 8000),
                VideoTestSupport.dummyFile("release2.jpg", 256, 0));
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请至少写点什么吧", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the button enabled, so the description can be added and submit
        // tapped again.
        assertTrue(activity.findViewById(R.id.btnSubmit).isEnabled());
    }

    @Test
    public void missingVideoOrCoverIsRefused() {
        ReleaseVideoActivity activity = open(null, null);
        ((EditText) activity.findViewById(R.id.mContentEv)).setText("没有视频");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择正确的视频或者封面路径", ShadowToast.getTextOfLatestToast());
    }

    private static ReleaseVideoActivity open(String videoPath, String coverPath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseVideoActivity.class)
                .putExtra("videoPath", videoPath).putExtra("coverPath", coverPath);
        return Robolectric.buildActivity(ReleaseVideoActivity.class, intent).setup().get();
    }
}
