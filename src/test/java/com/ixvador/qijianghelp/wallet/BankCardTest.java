package com.ixvador.qijianghelp.wallet;

import static com.ixvador.qijianghelp.wallet.WalletTestSupport.click;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.db;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.expectToast;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.first;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.login;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.open;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.text;
import static com.ixvador.qijianghelp.wallet.WalletTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.TestServer;
import com.ixvador.qijianghelp.activity.mine.setting.BankCardActivity;
import com.ixvador.qijianghelp.activity.mine.setting.BindBankCardActivity;
import com.ixvador.qijianghelp.activity.mine.setting.ChooseBankActivity;
import com.ixvador.qijianghelp.outlink.OutLinkHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.Api;

/** Short-video bank cards, from the web page's shabang://addbank link: list, unbind, bind with a bank and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @Before
    public void setUp() {
        // Gets the shared test server before each test; the helpers reach its database through the
        // same call.
        TestServer.get();
    }

    @Test
    public void listUnbindThenBindWithCode() {
        // The new user has zero diamonds, zero red diamonds and no real-name check. Its mobile is
        // "139" plus the next users id padded to eight digits, for example id 42 gives
        // 13900000042.
        Map<String, Object> me = login(0, 0, 0);
        String mobile = Api.text(me.get("mobile"));
        // The seeded card has bank_id 2 and a number ending in 2468. The list is expected to show
        // only those last four digits and the bank name 中国农业银行.
        db().insert("shop_cards", Api.map("user_id", me.get("id"), "bank_id", 2, "card_no", "6228480000000002468"));
        // Following the link from a set-up MainActivity is what starts BankCardActivity, which
        // open then builds.
        OutLinkHelper.doNext(Robolectric.setupActivity(MainActivity.class), Uri.parse("shabang://addbank"));
        BankCardActivity cards = open(BankCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // first waits until the adapter holds exactly one row and lays the window out, so
        // getChildAt(0) is that row and not null.
        assertEquals("2468", text(first(list, 1), R.id.num));
        assertEquals("中国农业银行", text(list.getChildAt(0), R.id.tv_bank));
        list.getChildAt(0).findViewById(R.id.mBtnUnbind).performClick();
        first(list, 0); // the list is loaded again after unbinding
        // The unbind removed the row from the server's table as well as from the screen.
        assertTrue(db().findAll("shop_cards", "user_id", me.get("id")).isEmpty());

        click(cards, R.id.mAddBankBtn);
        BindBankCardActivity bind = open(BindBankCardActivity.class);
        // With every field empty, the first complaint is the holder's name. Each later fill moves
        // the toast on to the next empty field: ID number, card number, then bank type.
        expectToast(bind, R.id.mSaveBtn, "请填写持卡人的真实姓名");
        type(bind, R.id.mEtName, "钱包用户");
        expectToast(bind, R.id.mSaveBtn, "请填写身份证号");
        // A ten-character ID number counts as filled here. It is rejected as badly formed only
        // after the phone and code are also present.
        type(bind, R.id.mEtIDCard, "5101071999");
        expectToast(bind, R.id.mSaveBtn, "请填写您的卡号");
        type(bind, R.id.mEtBankCard, "6217000000000001357");
        expectToast(bind, R.id.mSaveBtn, "请选择银行卡类型");

        // The bank chooser must list three banks with 中国建设银行 first. Tapping that row finishes the
        // chooser and puts the bank name on the bind screen.
        click(bind, R.id.mTvBankName);
        ChooseBankActivity choose = open(ChooseBankActivity.class);
        RecyclerView banks = choose.findViewById(R.id.recyclerView);
        assertEquals("中国建设银行", text(first(banks, 3), R.id.tv_bank));
        banks.getChildAt(0).performClick();
        assertTrue(choose.isFinishing());
        assertEquals("中国建设银行", text(bind.getWindow().getDecorView(), R.id.mTvBankName));

        expectToast(bind, R.id.mSaveBtn, "请输入您的银行预留手机号码");
        // Asking for a code without a phone number gives the same toast as saving without one.
        expectToast(bind, R.id.mGetCodeBtn, "请输入您的银行预留手机号码");
        type(bind, R.id.mEtPhone, mobile);
        expectToast(bind, R.id.mSaveBtn, "请填写验证码");
        // Once the phone is filled, sending succeeds and the server keeps a code for this mobile,
        // which db().code reads later.
        expectToast(bind, R.id.mGetCodeBtn, "发送成功！");
        // A one-digit code passes the presence check but is wrong, so the later toasts come from
        // the format check and then the code check.
        type(bind, R.id.mEtCode, "0");
        // With all fields present, the ID format is checked before the code: 10 characters fail,
        // and the 18-character number then reaches the code check.
        expectToast(bind, R.id.mSaveBtn, "身份证号格式不正确");
        type(bind, R.id.mEtIDCard, "510107199901011234");
        expectToast(bind, R.id.mSaveBtn, "验证码错误");
        type(bind, R.id.mEtCode, db().code(mobile));
        expectToast(bind, R.id.mSaveBtn, "绑定成功");
        assertTrue(bind.isFinishing());
        // The old card is gone, so row 0 is the new card, stored with bank_id 1 for the bank
        // chosen, where the unbound card had 2.
        assertEquals(1, Api.num(db().findAll("shop_cards", "user_id", me.get("id")).get(0).get("bank_id")));
    }
}
