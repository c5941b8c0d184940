/*
 * Checks the coin wallet screens against TestServer. The user's credit1 is changed on the server
 * after login, so the wallet must fetch it rather than show the cached "88". The bill screen must
 * keep its two list pages across a re-creation. The coin page and the withdraw screen are then
 * opened, and an account is picked from a dialog. Screens are reached by clicking in the wallet
 * and then building the started activity with open or with TestServer.started.
 */
package com.ixvador.qijianghelp.wallet;

import static com.ixvador.qijianghelp.wallet.WalletTestSupport.click;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.login;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.open;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.mine.wallet.BillActivity;
import com.ixvador.qijianghelp.activity.mine.wallet.DepositActivity;
import com.ixvador.qijianghelp.activity.mine.wallet.WalletActionActivity;
import com.ixvador.qijianghelp.activity.mine.wallet.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The coin wallet screens, opened by their own intent: coins and money from the server, coin page, withdraw account. */
@RunWith(RobolectricTestRunner.class)
public class CoinWalletTest {

    @Before
    public void setUp() {
        // Gets the shared test server before the test; the helpers use its database.
        TestServer.get();
    }

    @Test
    public void coinsFromServerThenCoinPageAndWithdrawAccount() {
        Map<String, Object> me = login(0, 0, 0);
        // login cached credit1 as "88". Only the server's copy becomes "120", so seeing 120 shows
        // the screen asked the server.
        me.put("credit1", "120");
        WalletActivity wallet = Robolectric.setupActivity(WalletActivity.class);
        View root = wallet.getWindow().getDecorView();
        TestServer.waitFor(() -> "120".equals(text(root, R.id.tx_bbCoin)));
        // "6.50" is the credit2 value that login gives every user.
        assertEquals("6.50", text(root, R.id.tx_money));

        click(wallet, R.id.my_bill);
        // the income and expense pages come back as they were when the screen is re-created (rotation)
        ActivityController<BillActivity> bill = Robolectric.buildActivity(BillActivity.class, TestServer.started(BillActivity.class)).setup();
        bill.recreate();
        // The page sizes are collected and then sorted, so the check does not depend on the order
        // the fragment manager lists the pages in. The two pages must hold 2 and 6 rows.
        List<Integer> rows = new ArrayList<>();
        for (Fragment page : bill.get().getSupportFragmentManager().getFragments()) {
            rows.add(((RecyclerView) page.getView().findViewById(R.id.detail_recycler)).getAdapter().getItemCount());
        }
        Collections.sort(rows);
        assertEquals(Arrays.asList(2, 6), rows);
        click(wallet, R.id.tx_bbCoin);
        WalletActionActivity coins = open(WalletActionActivity.class);
        assertEquals("帮帮币", text(coins.getWindow().getDecorView(), R.id.mTopBarTitleTv));
        click(coins, R.id.btn_deposit);
        DepositActivity deposit = open(DepositActivity.class);
        click(deposit, R.id.to_account);
        // The account choice appears as a dialog. Pressing done must close it and set to_account
        // to 中国建设银行.
        Dialog accounts = ShadowDialog.getLatestDialog();
        accounts.findViewById(R.id.btn_done).performClick();
        assertFalse(accounts.isShowing());
        assertEquals("中国建设银行", text(deposit.getWindow().getDecorView(), R.id.to_account));
    }
}
