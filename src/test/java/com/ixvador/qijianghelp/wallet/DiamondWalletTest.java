/*
 * Tests the diamond wallet reached from MainActivity's tab 4. Balance, recharge orders, record
 * lists, withdrawal, red-diamond exchange and bank cards are each run against TestServer with a
 * new logged-in user. Rows are seeded or read through db(), and the server's user map is edited to
 * make the server disagree with the app's cached values. Validation toasts are met one at a time,
 * so each test fixes the order of the checks. The withdrawal tests depend on the day of the month
 * through withdrawOpen: from the 1st to the 12th they only check that the button has no listener.
 */
package com.ixvador.qijianghelp.wallet;

import static com.ixvador.qijianghelp.wallet.WalletTestSupport.click;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.db;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.expectToast;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.first;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.login;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.open;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.tab;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.text;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.toast;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.mine.MineRealNameActivity;
import com.ixvador.qijianghelp.activity.mine.minewallet.JieShouRecordActivity;
import com.ixvador.qijianghelp.activity.mine.minewallet.MineWalletActivity;
import com.ixvador.qijianghelp.activity.mine.minewallet.WallectTiXianActivity;
import com.ixvador.qijianghelp.activity.mine.minewallet.WallectTixianApplyActivity;
import com.ixvador.qijianghelp.activity.mine.minewallet.WalletBankActivity;
import com.ixvador.qijianghelp.activity.mine.minewallet.WalletBankAddActivity;
import com.ixvador.qijianghelp.activity.mine.minewallet.WalletRecordActivity;
import com.ixvador.qijianghelp.activity.mine.minewallet.WasteRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import server.Api;

/** The diamond wallet of the Mine tab: balance, recharge (unpaid), records, withdraw and exchange, bank cards. */
@RunWith(RobolectricTestRunner.class)
public class DiamondWalletTest {

    /**
     * Id of the uilibrary's right button, used as the confirm button of the exchange input dialog.
     */
    private static final int UI_RIGHT = com.ixvador.uilibrary.R.id.rightBtn;

    @Before
    public void setUp() {
        // Gets the shared test server before each test; the helpers use its database.
        TestServer.get();
    }

    /**
     * Builds a new MainActivity on tab 4 on every call, taps the wallet entry and builds the
     * started MineWalletActivity.
     */
    private static MineWalletActivity wallet() {
        tab(4).findViewById(R.id.mine_walletll).performClick();
        return open(MineWalletActivity.class);
    }

    @Test
    public void balanceFromServerAndRechargeStaysUnpaid() {
        // The balance cached at login is 500, while the server's copy is set to 520 just below.
        Map<String, Object> me = login(500, 0, 0);
        me.put("balance", 520); // the server's balance replaces the cached one
        MineWalletActivity wallet = wallet();
        TestServer.waitFor(() -> "520".equals(text(wallet.getWindow().getDecorView(), R.id.mine_wallet_mineCry)));

        click(wallet, R.id.mine_wallet_chongzhi);
        // The recharge options open as a dialog. first waits for its five options before the first
        // one is tapped.
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView items = list.findViewById(com.ixvador.uilibrary.R.id.recyclerView);
        first(items, 5);
        items.getChildAt(0).performClick(); // 100钻石 = 10元
        // The order row is written by the server in the background, so the test polls until
        // exactly one row exists.
        TestServer.waitFor(() -> db().findAll("recharges", "user_id", me.get("id")).size() == 1);
        Map<String, Object> order = db().findAll("recharges", "user_id", me.get("id")).get(0);
        assertEquals(100, Api.num(order.get("number")));
        // Creating the order neither marks it paid nor changes the balance, which stays at 520.
        assertEquals(0, Api.num(order.get("paid")));
        assertEquals(520, Api.num(me.get("balance")));
    }

    @Test
    public void recordLists() {
        Map<String, Object> me = login(0, 0, 0);
        Object id = me.get("id");
        // Two recharges are seeded, one paid and one unpaid, so the record screen must show
        // exactly one row, "+500" for the paid 500.
        db().insert("recharges", Api.map("user_id", id, "number", 500, "payPrice", 50, "paid", 1));
        db().insert("recharges", Api.map("user_id", id, "number", 100, "payPrice", 10, "paid", 0));
        db().insert("buy_records", Api.map("user_id", id, "name", "跑车", "totalPrice", 500));
        // The sender id 1 is expected to show as 小糖 in the received-gift list.
        db().insert("gift_records", Api.map("sender_id", 1, "receiver_id", id, "name", "玫瑰", "picUrl", "", "price", 10));
        // A withdrawal with status 1 is expected to show as 已到账.
        db().insert("withdraws", Api.map("user_id", id, "number", 150, "card_id", 0, "status", 1));
        MineWalletActivity wallet = wallet();

        click(wallet, R.id.wallet_record);
        View row = first(open(WalletRecordActivity.class).findViewById(R.id.recyclerView), 1); // paid orders only
        assertEquals("+500", text(row, R.id.record_price));
        click(wallet, R.id.xiaofei_record);
        row = first(open(WasteRecordActivity.class).findViewById(R.id.recyclerView), 1);
        assertEquals("购买了礼物：跑车", text(row, R.id.record_title));
        click(wallet, R.id.shoudaoliwu_record);
        row = first(open(JieShouRecordActivity.class).findViewById(R.id.recyclerView), 1);
        assertEquals("小糖", text(row, R.id.sender_name));
        click(wallet, R.id.wallet_tixian_record);
        row = first(open(WallectTiXianActivity.class).findViewById(R.id.recyclerView), 1);
        assertEquals("已到账", text(row, R.id.record_price));
    }

    @Test
    public void withdrawChecksThenSubmits() {
        // 300 red diamonds and a passed real-name check (isCheck 1) let the withdrawal form be
        // used at all; compare withdrawNeedsRealName, which uses 0.
        Map<String, Object> me = login(0, 300, 1);
        // This is the card the picker will list as its only row.
        db().insert("bank_cards", Api.map("user_id", me.get("id"), "cardNumber", "6222020000000009876", "name", "钱包用户"));
        click(wallet(), R.id.wallet_tixian);
        WallectTixianApplyActivity apply = open(WallectTixianApplyActivity.class);
        // From the 1st to the 12th the submit button has no listener, so the rest cannot run.
        if (!withdrawOpen(apply)) {
            return;
        }
        // Amount checks in order: empty, then 99 below the 100 minimum, then 301 above the 300
        // held, then 150 passes and the missing card is reported.
        expectToast(apply, R.id.mPhoneNextButton, "正确输入提现金额");
        type(apply, R.id.tixianshu, "99");
        expectToast(apply, R.id.mPhoneNextButton, "不足100元无法提现");
        type(apply, R.id.tixianshu, "301");
        expectToast(apply, R.id.mPhoneNextButton, "您得余额不足!");
        type(apply, R.id.tixianshu, "150");
        expectToast(apply, R.id.mPhoneNextButton, "请选择正确的银行卡号!");

        click(apply, R.id.select_bank);
        // The picker is started for a result. The test builds it from the captured intent, lets it
        // load, taps the card, and then hands its result code and intent back with receiveResult,
        // because the two activities are built separately.
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        WalletBankActivity bank = Robolectric.buildActivity(WalletBankActivity.class, pick.intent).setup().get();
        // Runs the main looper 1100 ms past the picker's delayed load.
        WalletTestSupport.settle();
        first(bank.findViewById(R.id.recyclerView), 1).findViewById(R.id.linearyout_ll).performClick();
        shadowOf(apply).receiveResult(pick.intent, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        assertEquals("6222020000000009876", text(apply.getWindow().getDecorView(), R.id.select_bank));

        expectToast(apply, R.id.getcode, "验证码发送成功");
        // A two-digit code is rejected by the form before any request.
        type(apply, com.ixvador.uilibrary.R.id.code, "12");
        expectToast(apply, R.id.mPhoneNextButton, "请填写正确得验证码");
        String code = db().code(Api.text(me.get("mobile")));
        type(apply, com.ixvador.uilibrary.R.id.code, "0000"); // sent codes are 1000-9999
        me.put("redDiamond", 100); // spent elsewhere: the cached 300 lets the app send, the server refuses
        expectToast(apply, R.id.mPhoneNextButton, "您的余额不足");
        // With enough red diamonds restored, the next refusal must come from the wrong code, which
        // shows that the server checks the balance before the code.
        me.put("redDiamond", 300);
        expectToast(apply, R.id.mPhoneNextButton, "验证码错误");
        type(apply, com.ixvador.uilibrary.R.id.code, code);
        expectToast(apply, R.id.mPhoneNextButton, "提现申请已提交");
        assertTrue(apply.isFinishing());
        // The submission takes 150 off the server's 300, leaving 150. The new withdrawal row has
        // status 0, unlike the seeded 已到账 row in recordLists.
        assertEquals(150, Api.num(me.get("redDiamond")));
        assertEquals(0, Api.num(db().findAll("withdraws", "user_id", me.get("id")).get(0).get("status")));
    }

    /** Withdrawal opens on the 13th of the month: the button has no listener before. */
    private static boolean withdrawOpen(WallectTixianApplyActivity apply) {
        // "dd" gives the day of the month, so the check is true from the 13th on, for example 12 >
        // 12 is false on the 12th. The assertion ties the listener's presence to the date either
        // way.
        boolean open = Integer.parseInt(new SimpleDateFormat("dd").format(new Date())) > 12;
        assertEquals(open, apply.findViewById(R.id.mPhoneNextButton).hasOnClickListeners());
        return open;
    }

    @Test
    public void withdrawNeedsRealName() {
        // A user without the real-name check is sent to MineRealNameActivity on open days; on
        // closed days nothing is checked.
        login(0, 300, 0);
        click(wallet(), R.id.wallet_tixian);
        WallectTixianApplyActivity apply = open(WallectTixianApplyActivity.class);
        if (withdrawOpen(apply)) {
            click(apply, R.id.mPhoneNextButton);
            assertEquals(MineRealNameActivity.class.getName(),
                    shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void exchangeRedDiamonds() {
        // Starts with balance 10 and 300 red diamonds, and no real-name check is needed to
        // exchange.
        Map<String, Object> me = login(10, 300, 0);
        click(wallet(), R.id.wallet_tixian);
        WallectTixianApplyActivity apply = open(WallectTixianApplyActivity.class);
        // 400 is more than the 300 held and is refused with 红钻不足. 50 succeeds with 兑换成功, leaving
        // 250 red diamonds and a balance of 10 + 50 = 60, one to one.
        for (String n : new String[]{"400", "50"}) {
            click(apply, R.id.mExchangeButton);
            // A new dialog opens on each click, so the latest one is fetched each round.
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(com.ixvador.uilibrary.R.id.inputEdit)).setText(n);
            input.findViewById(UI_RIGHT).performClick();
            TestServer.waitFor(() -> toast() != null && toast().equals(n.equals("50") ? "兑换成功" : "红钻不足"));
        }
        assertTrue(apply.isFinishing());
        assertEquals(250, Api.num(me.get("redDiamond")));
        assertEquals(60, Api.num(me.get("balance")));
    }

    @Test
    public void bankCardListAndAdd() {
        Map<String, Object> me = login(0, 0, 0);
        click(wallet(), R.id.wallet_bank);
        WalletBankActivity list = open(WalletBankActivity.class);
        // The new user has no cards, so the list is awaited empty before the add button is tapped.
        first(list.findViewById(R.id.recyclerView), 0);
        list.findViewById(R.id.mTopBarRightTv).performClick();
        WalletBankAddActivity add = open(WalletBankAddActivity.class);

        // A seven-digit phone number is refused before any code is sent. The user's own mobile is
        // then accepted.
        type(add, R.id.bankPhone, "1380000");
        expectToast(add, R.id.getcodetv, "请填写正确得手机号");
        type(add, R.id.bankPhone, Api.text(me.get("mobile")));
        expectToast(add, R.id.getcodetv, "验证码已发送");
        // On submit the empty code is checked first. Then come the user name, ID number, card
        // number, bank name and card-number format, so "6222" first passes as present and then
        // fails as badly formed.
        expectToast(add, R.id.mPhoneNextButton, "填写正确得验证码");
        String code = db().code(Api.text(me.get("mobile")));
        type(add, R.id.bankCode, "0000"); // sent codes are 1000-9999
        expectToast(add, R.id.mPhoneNextButton, "请填写正确得用户名");
        type(add, R.id.bankUserName, "钱包用户");
        expectToast(add, R.id.mPhoneNextButton, "请填写正确得身份证号");
        type(add, R.id.cardNum, "510107199901011234");
        expectToast(add, R.id.mPhoneNextButton, "请填写正确得银行卡号");
        type(add, R.id.bankCardNum, "6222");
        expectToast(add, R.id.mPhoneNextButton, "请填写正确得银行名称");
        type(add, R.id.bankName, "中国建设银行");
        expectToast(add, R.id.mPhoneNextButton, "银行卡号格式不正确");
        type(add, R.id.bankCardNum, "6222020000000004321");
        // Every field now passes the form's checks, so the wrong code "0000" is refused.
        expectToast(add, R.id.mPhoneNextButton, "验证码错误");
        type(add, R.id.bankCode, code);
        expectToast(add, R.id.mPhoneNextButton, "添加成功");
        assertTrue(add.isFinishing());
        // The card is stored under the user with the full number typed.
        assertEquals("6222020000000004321", db().findAll("bank_cards", "user_id", me.get("id")).get(0).get("cardNumber"));
    }
}
