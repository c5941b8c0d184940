/*
 * Tests the voice-room lottery dialog: buying a ticket with diamonds, drawing with it, and the
 * refusals when tickets or diamonds are short. openLottery sets user 1's balance and ticket count
 * on the server row, logs in so the app's user beans are rebuilt from that row, enters the anchor
 * room 200002, opens the dialog and waits until the grid holds nine prize cells. The room field
 * keeps the activity so assertions can read its message view. setUp and tearDown both remove user
 * 1 from every room so a membership never outlives a test.
 */
package com.ixvador.qijianghelp.voiceroom;

import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.clickItem;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.db;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.enter;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.layout;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.leaveRooms;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.login;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.tap;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.text;
import static com.ixvador.qijianghelp.voiceroom.VoiceRoomTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.LotteryView;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Api;

/** The nine-cell lottery of a voice room (VoiceChouJiang): buying tickets with diamonds, drawing, and refusals. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    private VoiceRoomAudienceActivity room;

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Before
    public void setUp() {
        leaveRooms(1);
    }

    @After
    public void tearDown() {
        leaveRooms(1);
    }

    /** user 1 with these diamonds and tickets, in 阿杰's room, with the lottery open and its grid filled. */
    private Dialog openLottery(int balance, int tickets) throws Exception {
        // Both fields are set before login because login rebuilds the app's user beans from this
        // row; setting them afterwards would leave the app with the old counts.
        db().get("users", 1).put("balance", balance);
        db().get("users", 1).put("luckyCount", tickets);
        login(1);
        room = enter(200002, "阿杰的房间");
        room.findViewById(R.id.room_lottery_btn).performClick();
        Dialog lottery = ShadowDialog.getLatestDialog();
        LotteryView grid = lottery.findViewById(R.id.lotteryView);
        // the worker thread hands the nine cells to the grid once all are built
        TestServer.waitFor(() -> cells(grid).size() == 9);
        return lottery;
    }

    private static List<?> cells(LotteryView grid) throws Exception {
        // mPrizes is private to LotteryView, so it is read by reflection to count the cells handed
        // over by the worker thread.
        Field field = LotteryView.class.getDeclaredField("mPrizes");
        field.setAccessible(true);
        return (List<?>) field.get(grid);
    }

    private static void buyOneTicket(Dialog lottery) {
        lottery.findViewById(R.id.goumai).performClick();
        // Buying opens a second dialog listing ticket offers; clicking position 0 takes the first,
        // which in the first test costs 20 diamonds for one ticket (500 to 480).
        clickItem(ShadowDialog.getLatestDialog().findViewById(com.ixvador.uilibrary.R.id.recyclerView), 0);
    }

    private static void pressStart(Dialog lottery) {
        // The grid is laid out first so its width and height are real; the tap at its centre is
        // what the tests treat as pressing start.
        View grid = lottery.findViewById(R.id.lotteryView);
        layout(grid);
        tap(grid, grid.getWidth() / 2f, grid.getHeight() / 2f);
    }

    @Test
    public void aTicketBoughtWithDiamondsDrawsAPrizeIntoMyPack() throws Exception {
        Dialog lottery = openLottery(500, 0);
        buyOneTicket(lottery);
        TextView tickets = lottery.findViewById(R.id.choujiangquan);
        // The label reaches 抽奖券：1 once the purchase returns; both the app's user model and the
        // server balance are checked, so a purchase that updates only one side fails.
        TestServer.waitFor(() -> "抽奖券：1".equals(tickets.getText().toString()));
        assertEquals(1, App.getInstance().getUsermodel().getLuckyCount());
        assertEquals(480, Api.num(db().get("users", 1).get("balance")));

        // The pack total is taken before the draw so the wait can look for exactly one more item
        // together with the server ticket count back at 0.
        int packBefore = packCount();
        pressStart(lottery);
        TestServer.waitFor(() -> Api.num(db().get("users", 1).get("luckyCount")) == 0 && packCount() == packBefore + 1);
        // Advances the fake main-thread clock by ten seconds so delayed work from the draw, such
        // as the prize toast, has run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<String> prizes = new ArrayList<>();
        // Lottery prizes are the gifts of type 3; the toast must name one of them, and the toast
        // text is also the assertion message so a failure shows what was drawn.
        for (Map<String, Object> g : db().findAll("gifts", "type", 3)) {
            prizes.add(String.valueOf(g.get("name")));
        }
        assertTrue(toast(), prizes.contains(toast()));
        // The room message line must announce user 1's win with the same prize name as the toast.
        assertTrue(text(room, R.id.room_msg_tv).contains("小糖 抽中了 " + toast()));
    }

    @Test
    public void noTicketNoDraw() throws Exception {
        Dialog lottery = openLottery(500, 0);
        // There is no wait, so the refusal toast must already be shown right after the tap with
        // zero tickets.
        pressStart(lottery);
        assertEquals("抽奖券不足请先购买", toast());
    }

    @Test
    public void tooFewDiamondsNoTicket() throws Exception {
        // A balance of 10 is below the 20 the first offer cost in the first test, so buying shows
        // the top-up toast and the server ticket count stays 0.
        Dialog lottery = openLottery(10, 0);
        buyOneTicket(lottery);
        assertEquals("钻石不足请先充值", toast());
        assertEquals(0, Api.num(db().get("users", 1).get("luckyCount")));
    }

    /**
     * Adds up num over all of user 1's pack rows, so a prize added to an existing stack and one
     * added as a new row both count as one more.
     */
    private static int packCount() {
        int n = 0;
        for (Map<String, Object> p : db().findAll("packs", "user_id", 1)) {
            n += Api.num(p.get("num"));
        }
        return n;
    }
}
