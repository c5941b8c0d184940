/*
 * Tests the music picker. The server's list of four tracks reaches the adapter, which is read from
 * the activity's musicAdapter field by reflection. Tapping the first row downloads the track,
 * after which the item's url names a local file and the row's txPlay button is visible. Tapping
 * that button finishes the activity with result code 1000 and the chosen MusicItemBean under
 * "selectBean".
 */
package com.ixvador.qijianghelp.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.videorecord.music.MusicAdapter;
import com.ixvador.qijianghelp.activity.videorecord.music.MusicItemBean;
import com.ixvador.qijianghelp.activity.videorecord.music.SelectMusicActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Music: the recommended list comes from the server; a tapped track is downloaded and handed back. */
@RunWith(RobolectricTestRunner.class)
public class SelectMusicActivityTest {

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
    public void pickMusicFromTheServerList() throws Exception {
        SelectMusicActivity activity = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleMusic);
        MusicAdapter adapter = VideoTestSupport.field(activity, "musicAdapter");
        // The list loads asynchronously, so this polls until all four server tracks are in the
        // adapter.
        TestServer.waitFor(() -> adapter.getItemCount() == 4);

        row(list, 0).performClick();
        MusicItemBean first = adapter.getData().get(0);
        TestServer.waitFor(() -> new File(first.getUrl()).isFile());
        // The row is fetched again after the download and laid out afresh, so the re-bound view
        // with the visible button is the one that gets tapped.
        View use = row(list, 0).findViewById(R.id.txPlay);
        assertEquals(View.VISIBLE, use.getVisibility());
        use.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(1000, shadowOf(activity).getResultCode());
        MusicItemBean picked = (MusicItemBean) shadowOf(activity).getResultIntent().getSerializableExtra("selectBean");
        assertEquals("夏日微风", picked.getTitle());
        assertEquals("1", picked.getId());
        // A non-empty file shows that bytes were written, not just that a path was set.
        assertTrue(new File(picked.getUrl()).length() > 0);
    }

    /** Lays the list out (pending adapter changes included) and returns the row's view. */
    private static View row(RecyclerView list, int position) {
        // Without a measure and layout at a fixed 1080 by 1920 size the RecyclerView binds no rows
        // here, and findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
