package com.ixvador.qijianghelp.home;

import static com.ixvador.qijianghelp.home.HomeTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.fragment.home.RecommendFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Home tab's feeds: recommended (pages, pull to refresh, load more, floating bubble), same city, followed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Before
    public void setUp() {
        TestServer.get();
        login();
    }

    @Test
    public void recommendedFeedShowsTheServersVideos() {
        RecommendFragment f = homePage(RecommendFragment.class);
        RecyclerView list = pager(f);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("@阿杰", text(page(list, 0), R.id.nickName));
    }
}
