/*
 * Checks room search by anchor ID in SearchActivity2 against the TestServer: ID 100002 lists the
 * anchor's room, and tapping its row starts the audience activity for room 200002. An unknown ID
 * after a successful search shows the 未搜索到! toast and leaves the list empty. setUp logs user 1 in
 * so search requests carry that user's token. setQuery with submit set to true sends each query at
 * once.
 */
package com.ixvador.qijianghelp.voiceroom;

import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.login;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.row;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.started;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.texts;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.toast;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.SearchActivity2;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching voice rooms by the anchor's ID (SearchActivity2, opened from the Live tab's search button). */
@RunWith(RobolectricTestRunner.class)
public class SearchRoomTest {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Before
    public void setUp() {
        login(1);
    }

    @Test
    public void anchorIdFindsTheRoomAndATapEntersIt() {
        SearchActivity2 search = Robolectric.buildActivity(SearchActivity2.class).setup().get();
        ((SearchView) search.findViewById(R.id.searchview)).setQuery("100002", true);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> texts(list, R.id.room_name).contains("阿杰的房间"));

        // Only the row's search_room_item_ll handles the click; the started intent must carry
        // 200002 as an int room_id extra.
        row(list, R.id.room_name, "阿杰的房间").findViewById(R.id.search_room_item_ll).performClick();
        assertEquals(200002, started(VoiceRoomAudienceActivity.class).getIntExtra("room_id", 0));
    }

    @Test
    public void unknownIdFindsNothing() {
        SearchActivity2 search = Robolectric.buildActivity(SearchActivity2.class).setup().get();
        SearchView query = search.findViewById(R.id.searchview);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        query.setQuery("100002", true);
        TestServer.waitFor(() -> texts(list, R.id.room_name).contains("阿杰的房间"));

        // the earlier result goes away
        query.setQuery("999999", true);
        // The toast alone does not prove the list was cleared, so the adapter count is checked
        // too: rows from the first query must be gone.
        TestServer.waitFor(() -> "未搜索到!".equals(toast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
