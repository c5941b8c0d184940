/*
 * Tests the room gift panel: paying for a shop gift in diamonds, sending from the pack, and each
 * refusal. setUp gives user 1 a balance of 500, logs in so the app shows it, clears users 1 and 3
 * from every room and enters the anchor room 200002; tearDown clears both again because the pack
 * test seats user 3 in that room. openGifts waits for the shop gifts, and pickSeat and pickGift
 * choose rows by the text they show, so the tests do not depend on row positions.
 */
package com.ixvador.qijianghelp.voiceroom;

import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.db;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.enter;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.leaveRooms;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.login;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.row;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.started;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.text;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.texts;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.mine.minewallet.MineWalletActivity;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import server.Api;

/** Gifts in a voice room (VoiceRoomGift): buying and sending to seats, sending from my pack, and what is refused. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomGiftTest {

    private VoiceRoomAudienceActivity room;

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Before
    public void setUp() {
        // The balance is written to the server row before login, which rebuilds the app's user
        // beans from it.
        db().get("users", 1).put("balance", 500);
        login(1);
        leaveRooms(1);
        leaveRooms(3);
        room = enter(200002, "阿杰的房间");
    }

    @After
    public void tearDown() {
        leaveRooms(1);
        leaveRooms(3);
    }

    /** Opens the gift panel and waits for the shop gifts. */
    private Dialog openGifts() {
        room.findViewById(R.id.room_gift_btn).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        RecyclerView gifts = panel.findViewById(R.id.audio_gift_recyclerview);
        TestServer.waitFor(() -> texts(gifts, R.id.audio_gift_name).contains("玫瑰"));
        return panel;
    }

    /** Seats are labelled by their number. */
    private static void pickSeat(Dialog panel, String seat) {
        row(panel.findViewById(R.id.audio_gift_seat_recyclerview), R.id.item_title, seat).performClick();
    }

    private static void pickGift(Dialog panel, String name) {
        row(panel.findViewById(R.id.audio_gift_recyclerview), R.id.audio_gift_name, name).performClick();
    }

    @Test
    public void aShopGiftIsPaidInDiamondsAndGoesToTheAnchor() {
        // The anchor's red diamonds are read first because earlier tests may already have added to
        // them; only the change is checked.
        int anchorRed = Api.num(db().get("users", 2).get("redDiamond"));
        Dialog panel = openGifts();
        // Seat "0" is the anchor's seat in this room.
        pickSeat(panel, "0");
        pickGift(panel, "玫瑰");
        panel.findViewById(R.id.audio_goft_send).performClick();

        // A rose costs 10: the sender drops from 500 to 490 and the anchor's redDiamond grows by
        // the same 10. The panel's diamond label is waited on rather than asserted, since it may
        // change after the toast.
        TestServer.waitFor(() -> "赠送成功".equals(toast()));
        assertEquals(490, Api.num(db().get("users", 1).get("balance")));
        assertEquals(anchorRed + 10, Api.num(db().get("users", 2).get("redDiamond")));
        assertTrue(text(room, R.id.room_msg_tv).contains("小糖 送给 阿杰 玫瑰"));
        TestServer.waitFor(() -> "490".equals(((TextView) panel.findViewById(R.id.zuanshi_tv)).getText().toString()));
    }

    @Test
    public void noGiftOrNoReceiverIsRefused() {
        Dialog panel = openGifts();
        // The gift is checked before the receiver: with nothing chosen the gift message shows, and
        // once a gift is chosen the receiver message shows.
        panel.findViewById(R.id.audio_goft_send).performClick();
        assertEquals("请选择礼物", toast());
        pickGift(panel, "玫瑰");
        panel.findViewById(R.id.audio_goft_send).performClick();
        assertEquals("请选择赠送人", toast());
    }

    @Test
    public void aGiftToMyselfIsRefused() {
        // Taking the mic puts user 1 on seat 1, so picking seat 1 makes user 1 both sender and
        // receiver.
        room.findViewById(R.id.room_mic_btn).performClick();
        TestServer.waitFor(() -> "下麦".equals(text(room, R.id.room_mic_btn)));
        Dialog panel = openGifts();
        pickSeat(panel, "1");
        pickGift(panel, "玫瑰");
        panel.findViewById(R.id.audio_goft_send).performClick();
        assertEquals("自己不能给自己赠送礼物", toast());
        // The refusal must leave the balance at 500, so no diamonds are taken for a refused gift.
        assertEquals(500, Api.num(db().get("users", 1).get("balance")));
    }

    @Test
    public void tooFewGiftsInThePackAreRefused() {
        // User 1's first pack row is set to one gift of id 1, which the pack page then shows as a
        // rose with count X1.
        Map<String, Object> pack = db().find("packs", "user_id", 1);
        pack.put("num", 1);
        pack.put("gift_id", 1);
        // 微信用户 sits on seat 3 too: two receivers for one rose
        Map<String, Object> anchorRoom = db().find("rooms", "roomId", "200002");
        // User 3's member row goes straight into the db; idling the main looper for six seconds of
        // fake time lets delayed work such as a seat refresh run before the wait on the seat list.
        db().insert("room_members", Api.map("room_id", anchorRoom.get("id"), "user_id", 3, "seat", 3, "mute", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        RecyclerView seats = room.findViewById(R.id.room_seat_rv);
        TestServer.waitFor(() -> texts(seats, R.id.seat_name_tv).contains("微信用户"));

        Dialog panel = openGifts();
        // This button switches the panel from the shop gifts to the pack.
        panel.findViewById(R.id.audio_gift_page_btn).performClick();
        RecyclerView gifts = panel.findViewById(R.id.audio_gift_recyclerview);
        TestServer.waitFor(() -> texts(gifts, R.id.textViewcount).contains("X1"));
        // Two receivers at one rose each need two roses while the pack holds one, so sending is
        // refused and the pack count stays at 1.
        pickSeat(panel, "0");
        pickSeat(panel, "3");
        pickGift(panel, "玫瑰");
        panel.findViewById(R.id.audio_goft_send).performClick();
        assertEquals("礼物不足，请先购买", toast());
        assertEquals(1, Api.num(db().find("packs", "user_id", 1).get("num")));
    }

    @Test
    public void tooFewDiamondsLeadToTheWallet() {
        // Balance 5 is below the rose's price of 10; logging in again matters because setUp
        // already copied the balance of 500 into the app.
        db().get("users", 1).put("balance", 5);
        login(1);
        Dialog panel = openGifts();
        pickSeat(panel, "0");
        pickGift(panel, "玫瑰");
        panel.findViewById(R.id.audio_goft_send).performClick();

        // Here the shortfall shows a dialog instead of a toast; its right button starts
        // MineWalletActivity and the server balance stays untouched.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("余额不足，请充值！", ((TextView) notice.findViewById(com.ixvador.uilibrary.R.id.contextText)).getText().toString());
        notice.findViewById(com.ixvador.uilibrary.R.id.rightBtn).performClick();
        assertNotNull(started(MineWalletActivity.class));
        assertEquals(5, Api.num(db().get("users", 1).get("balance")));
    }
}
