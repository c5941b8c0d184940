/*
 * A shared screen for the two wallet balances, where the WALLET_ACTION_TYPE extra picks either the
 * coin view or the money view. The two views differ in title, shown balance, caption texts and
 * which detail row is visible. Balances are read from UserHelper rather than fetched here.
 * viewClick routes each listed item to its next screen and passes actType to the charge and
 * deposit screens so they know which balance they act on.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.ixvador.qijianghelp.view.SelectItemView;
import com.ixvador.qijianghelp.view.TopBar;

public class WalletActionActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar mTopBar;

    @BindView(R.id.coin_title)
    TextView coinTitle;
    @BindView(R.id.money_num)
    TextView moneyNum;

    @BindView(R.id.tx_left)
    TextView txLeft;
    @BindView(R.id.left_num)
    TextView leftNum;
    @BindView(R.id.right_num)
    TextView rightNum;
    @BindView(R.id.tx_right)
    TextView txRight;
    @BindView(R.id.consume_detail)
    SelectItemView consumeDetail;
    @BindView(R.id.QRCode_sale)
    SelectItemView QRCodeSale;

    public static final String WALLET_ACTION_TYPE = "type";
    /**
     * Defaults to 1, which equals WalletActivity.TYPE_BB_COIN, so a missing extra shows the coin
     * view.
     */
    private int actType = 1;
    private String bbCoin = null;
    private String money = null;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_avtion;
    }

    @Override
    protected void initBeforeInitView() {
        super.initBeforeInitView();
        // Read here because initView switches on actType and shows bbCoin or money.
        actType = getIntent().getIntExtra(WALLET_ACTION_TYPE, 1);
        bbCoin = UserHelper.getUserBBCoin();
        money = UserHelper.getUserMoney();
    }

    @Override
    protected void initView() {
        // Any other value, such as TYPE_MONEY (2) or an unexpected 5, falls through to the money
        // view.
        if (actType == WalletActivity.TYPE_BB_COIN) {
            showBBCoin();
        } else {
            showMoney();
        }
    }

    private void showMoney() {

        mTopBar.setTitle("零钱");
        moneyNum.setText(money);
        txLeft.setText("本月收益:");
        txRight.setText("累计收益:");
        // INVISIBLE rather than GONE keeps the row's space in the layout, so the other rows keep
        // their positions in both modes.
        consumeDetail.setVisibility(View.INVISIBLE);
        QRCodeSale.setVisibility(View.VISIBLE);
    }

    private void showBBCoin() {

        mTopBar.setTitle("帮帮币");
        moneyNum.setText(bbCoin);
        txLeft.setText("本月充值:");
        txRight.setText("本月消费:");
        consumeDetail.setVisibility(View.VISIBLE);
        QRCodeSale.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {

    }

    public void viewClick(View view) {
        Intent intent = null;
        int id = view.getId();
        switch (id) {
            case R.id.QRCode_sale:
                // This case starts its activity itself and leaves intent null, so the
                // startActivity call below is skipped.
                toNextActivity(QRReceiveActivity.class);
                break;
            case R.id.btn_charge:
                intent = new Intent(mActivity, ChargeActivity.class);
                intent.putExtra("coinType", actType);
                break;
            case R.id.btn_deposit:
                intent = new Intent(mActivity, DepositActivity.class);
                intent.putExtra("depositType", actType);
                break;
            case R.id.consume_detail:
                intent = new Intent(mActivity, AccountDetailActivity.class);
                // The three detail cases open the same screen and differ only in the detailType
                // value: 3 for consume, 2 for deposit and 1 for charge.
                intent.putExtra("detailType", WalletActivity.TYPE_CONSUME);
                break;
            case R.id.deposit_detail:
                intent = new Intent(mActivity, AccountDetailActivity.class);
                intent.putExtra("detailType", WalletActivity.TYPE_DEPOSIT);
                break;
            case R.id.charge_detail:
                intent = new Intent(mActivity, AccountDetailActivity.class);
                intent.putExtra("detailType", WalletActivity.TYPE_CHARGE);
                break;
            default:
                break;
        }

        // The intent is null for the QR case and for any id not listed, so those clicks start
        // nothing here.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
