/*
 * Tests tipping the author of video 1 from the gift sheet, and recharging coins from the same
 * sheet. Before each test, setUp sets user 1's balances in the server's db to 100 coins (credit1)
 * and 20.00 in the wallet (credit2). It then logs in and waits until the recommended feed holds at
 * least 5 videos. The helpers build on each other: giftSheet opens and lays out the sheet,
 * chooseGift and the count dialog pick what to send, and payTypes goes through recharge and a
 * package row to the pay-type sheet. Results are checked in the server's db and, where the app
 * caches a balance, in UserHelper.
 */
package com.ixvador.qijianghelp.home;

import static com.ixvador.qijianghelp.home.HomeTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.fragment.home.RecommendFragment;
import com.ixvador.qijianghelp.utils.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Api;

/** Tipping a video's author with a gift, and recharging BB coins from the gift sheet. */
@RunWith(RobolectricTestRunner.class)
public class GiftChargeTest {

    /**
     * Static, so the count carries across the class's tests; ++tests makes the clock step 10
     * minutes in the first test, 20 in the second, and so on.
     */
    private static int tests;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestServer.get();
        // each test's clock starts over: move it past the confirm button's last tap in an earlier test
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10L * ++tests));
        Map<String, Object> me = db().get("users", 1);
        // The balances are stored as strings because later assertions compare text such as "100",
        // "80" and "14.00".
        me.put("credit1", "100");
        me.put("credit2", "20.00");
        login();
        RecommendFragment feed = homePage(RecommendFragment.class);
        list = pager(feed);
        // giftSheet looks video 1 up in this adapter, so the feed must have loaded before any test
        // runs.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() >= 5);
    }

    /**
     * Reads the balance from the server's db, not from the app, so it shows what the server
     * actually charged.
     */
    private static String coins(int user) {
        return Api.text(db().get("users", user).get("credit1"));
    }

    /** The gift sheet on video 1 (by user 2), its grid laid out. */
    private Dialog giftSheet() {
        page(list, position(list, "1")).findViewById(R.id.mInvitationLl).performClick();
        Dialog sheet = dialog();
        ViewPager pages = sheet.findViewById(R.id.mViewPager);
        // The pager's adapter is only set once the gift catalogue arrives. The layout pass that
        // follows is what gives the pager a child for chooseGift to read.
        TestServer.waitFor(() -> pages.getAdapter() != null);
        layout(pages);
        return sheet;
    }

    private static void chooseGift(Dialog sheet, int position) {
        // Takes child 0 of the laid-out pager, so positions refer to gifts on the first grid page
        // only.
        GridView grid = (GridView) ((ViewPager) sheet.findViewById(R.id.mViewPager)).getChildAt(0);
        // With a null view, performItemClick still calls the grid's item-click listener with the
        // given position and id.
        grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
    }

    /** Taps row i of a dialog's list. */
    private static void tapRow(Dialog d, int listId, int i) {
        RecyclerView rows = d.findViewById(listId);
        layout(rows);
        // The index counts laid-out children; settle then idles the looper so that any dialog or
        // request the tap starts can take effect.
        rows.getChildAt(i).performClick();
        settle();
    }

    @Test
    public void aGiftLowersMyBalanceOnTheServer() {
        String receiver = coins(2);
        Dialog sheet = giftSheet();
        assertEquals("100", text(sheet.getWindow().getDecorView(), R.id.myBBCoin));
        // Sending before a gift is chosen only produces the prompt toast.
        sheet.findViewById(R.id.mSendGiftBtn).performClick();
        waitToast("请选择礼物赠送");

        chooseGift(sheet, 2); // 鲜花, 10 coins
        sheet.findViewById(R.id.mSendGiftBtn).performClick();
        Dialog number = dialog();
        number.findViewById(R.id.tvSend).performClick();
        waitToast("请选择赠送礼物数量");
        tapRow(number, R.id.recyclerView, 1); // 2个
        number.findViewById(R.id.tvSend).performClick();
        waitToast("打赏成功");
        // 2 flowers at 10 coins each cost 20, so 100 - 20 = 80, and the receiver's balance rises
        // by the same 20.
        assertEquals("80", coins(1));
        assertEquals(String.valueOf(Api.num(receiver) + 20), coins(2));
        // The app's cached balance updates after the server reply, so the test waits for it.
        TestServer.waitFor(() -> "80".equals(UserHelper.getUserBBCoin()));
    }

    @Test
    public void aCatalogueOfMoreThanThreePagesOpensOnEveryPage() {
        List<Object> added = new ArrayList<>();
        // Inserts "星星" gifts until the table has 25 rows and keeps their ids. The finally block
        // deletes only those ids, which restores the catalogue for the other tests.
        while (db().table("video_gifts").size() < 25) {
            added.add(db().insert("video_gifts", Api.map("title", "星星", "thumb", "", "credit", "1")).get("id"));
        }
        try {
            ViewPager pages = giftSheet().findViewById(R.id.mViewPager);
            assertEquals(4, pages.getAdapter().getCount());
            // Moves to the last of the 4 pages; after settle the pager must still be on that page.
            pages.setCurrentItem(3);
            settle();
            assertEquals(3, pages.getCurrentItem());
        } finally {
            for (Object id : added) {
                db().delete("video_gifts", id);
            }
        }
    }

    @Test
    public void aGiftBeyondMyBalanceIsRefusedWithTheServersMessage() {
        Dialog sheet = giftSheet();
        chooseGift(sheet, 3); // 火箭, 100 coins
        sheet.findViewById(R.id.mSendGiftBtn).performClick();
        Dialog number = dialog();
        // 2 rockets at 100 coins each cost 200, which is more than the 100 available, so the
        // server refuses and credit1 stays at 100.
        tapRow(number, R.id.recyclerView, 1); // 2个 = 200 coins
        number.findViewById(R.id.tvSend).performClick();
        waitToast("帮帮币不足，请先充值");
        assertEquals("100", coins(1));
    }

    /** From the gift sheet: recharge, package row, then the pay-type sheet. */
    private Dialog payTypes(int packageRow) {
        Dialog sheet = giftSheet();
        sheet.findViewById(R.id.mRechargeLl).performClick();
        Dialog packages = dialog();
        tapRow(packages, R.id.mRecyclerView, packageRow);
        Dialog types = dialog();
        // The pay-type list is laid out here so that its confirm button can be tapped before any
        // type is chosen.
        layout(types.findViewById(R.id.typeRecycle));
        return types;
    }

    @Test
    public void rechargeWithTheWalletAddsCoins() {
        // 100 + 60 = 160 coins, and the wallet goes from 20.00 - 6.00 to 14.00.
        Dialog types = payTypes(1); // 60 coins for 6.00
        types.findViewById(R.id.btnConfirm).performClick();
        waitToast("请选择支付方式!");
        tapRow(types, R.id.typeRecycle, 2); // 余额支付
        types.findViewById(R.id.btnConfirm).performClick();
        waitToast("充值成功");
        assertEquals("160", coins(1));
        assertEquals("14.00", Api.text(db().get("users", 1).get("credit2")));
        TestServer.waitFor(() -> "160".equals(UserHelper.getUserBBCoin()));
    }

    @Test
    public void failedRecharges() {
        Dialog types = payTypes(0);
        tapRow(types, R.id.typeRecycle, 0); // WeChat is not installed here
        types.findViewById(R.id.btnConfirm).performClick();
        waitToast("请先安装微信APP");

        // The package in row 0 costs 1.00, so a wallet of 0.50 cannot pay for it.
        db().get("users", 1).put("credit2", "0.50"); // the wallet cannot pay 1.00
        tapRow(types, R.id.typeRecycle, 2);
        types.findViewById(R.id.btnConfirm).performClick();
        // Only the prefix is checked; the rest of the toast is whatever message the server
        // returns.
        TestServer.waitFor(() -> String.valueOf(toast()).startsWith("支付失败"));
        assertEquals("100", coins(1));

        // The row map is kept so that the finally block can add the same map, id included, back
        // into the table.
        Map<String, Object> pack = db().get("coin_packages", 3);
        db().delete("coin_packages", 3); // the package is gone by the time the order is made
        try {
            Dialog again = payTypes(2);
            tapRow(again, R.id.typeRecycle, 1); // the order is refused before Alipay is asked
            again.findViewById(R.id.btnConfirm).performClick();
            waitToast("充值失败,请稍后再试!");
        } finally {
            db().table("coin_packages").add(pack);
        }
    }
}
