/*
 * The wallet home screen shows the coin and money balances. It fills them first from values cached
 * in UserHelper, then from the server response when that arrives. The type constants declared here
 * travel as intent extras to WalletActionActivity and AccountDetailActivity. showDetail maps each
 * tapped item to its next screen.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.http.OkUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.MoneyBean;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.ixvador.qijianghelp.view.TopBar;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.tx_bbCoin)
    TextView txBbCoin;
    @BindView(R.id.tx_money)
    TextView txMoney;

    /**
     * Balance kinds, passed as WalletActionActivity.WALLET_ACTION_TYPE.
     */
    public static final int TYPE_BB_COIN = 1;
    public static final int TYPE_MONEY = 2;

    /**
     * Detail kinds, passed as the detailType extra. They reuse the values 1 and 2 of the balance
     * kinds, so the two groups must not be mixed.
     */
    public static final int TYPE_CHARGE = 1;
    public static final int TYPE_DEPOSIT = 2;
    public static final int TYPE_CONSUME = 3;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("我的钱包");
        //钱包信息
        getMoneyInfo();
        // The request is asynchronous, so these cached values appear first and are replaced when
        // onResult runs.
        txBbCoin.setText(UserHelper.getUserBBCoin());
        txMoney.setText(UserHelper.getUserMoney());
    }

    private void getMoneyInfo() {

        // The same routing keys also appear in the URL query string. This map, which adds the
        // token from APIS, is sent as the post parameters.
        ArrayMap<String, String> parameter = new ArrayMap<>();
        parameter.put("i", "2");
        parameter.put("c", "entry");
        parameter.put("m", "ewei_shopv2");
        parameter.put("do", "mobile");
        parameter.put("r", "member.info.credit");
        parameter.put("token", APIS.getTOKEN());

        OkUtil.post(APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member.info.credit",
                null, parameter, new JsonCallback<ResponseBean<MoneyBean>>() {
            @Override
            protected void onResult(ResponseBean<MoneyBean> result) {
                MoneyBean res = result.data;
                // credit1 feeds the coin balance and credit2 the money balance.
                String bbCoin = res.getCredit1();
                String money = res.getCredit2();
                txBbCoin.setText(bbCoin);
                txMoney.setText(money);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtils.e("postWithBody", "fail");
            }
        });
    }

    @Override
    protected void initListener() {

    }

    public void showDetail(View view) {
        Intent intent = null;
        int id = view.getId();
        // The coin and money rows both open WalletActionActivity and differ only in the type
        // extra: TYPE_BB_COIN (1) or TYPE_MONEY (2).
        switch (id) {
            case R.id.tx_bbCoin:
                intent = new Intent(this, WalletActionActivity.class);
                intent.putExtra(WalletActionActivity.WALLET_ACTION_TYPE, TYPE_BB_COIN);
                break;
            case R.id.tx_money:
                intent = new Intent(this, WalletActionActivity.class);
                intent.putExtra(WalletActionActivity.WALLET_ACTION_TYPE, TYPE_MONEY);
                break;
            case R.id.my_bill:
                intent = new Intent(this, BillActivity.class);
                break;
            case R.id.bill_detail:
                // The bill detail row opens the earnings record screen with its three tabbed
                // pages.
                intent = new Intent(this, EarnDetailActivity.class);
                break;
            default:
                break;
        }

        startActivity(intent);
    }
}
