/*
 * Builds the RoomGiftTest panel directly, with null as its second argument, and checks its two
 * callbacks: one gift tap fires the click listener once and the hide listener once, and hideGift
 * and showGift switch the gift container between GONE and VISIBLE.
 */
package com.ixvador.qijianghelp.voiceroom;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.trtcvoiceroom.RoomGiftTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The test gift panel (RoomGiftTest with RoomGift's listeners): a gift tap is reported, then the panel closes. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftPanelTest {

    @Test
    public void aGiftTapIsReportedAndClosesThePanel() {
        RoomGiftTest panel = new RoomGiftTest(RuntimeEnvironment.getApplication(), null);
        // calls[0] counts gift clicks and calls[1] hide requests; an array lets the lambdas change
        // the counts.
        int[] calls = new int[2];
        panel.setOnGiftClickListener(() -> calls[0]++);
        panel.setGiftHideListener(() -> {
            calls[1]++;
            // The listener hides the panel itself, so the GONE check below shows that the hide
            // listener ran and hideGift took effect.
            panel.hideGift();
        });
        panel.findViewById(R.id.audio_gift_test3).performClick();
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        assertEquals(View.GONE, panel.findViewById(R.id.audio_gift_test_ll).getVisibility());
        panel.showGift();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.audio_gift_test_ll).getVisibility());
    }
}
