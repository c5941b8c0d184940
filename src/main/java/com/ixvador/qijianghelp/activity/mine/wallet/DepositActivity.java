/*
 * Collects a withdrawal request through two input fields, a target account picked from an
 * AccountDialog, and a get-code text that runs a countdown. The DEPOSIT_TYPE extra picks which
 * balance method initView calls; the title is the same either way. Clicks arrive through
 * depositClick, and the dialog reports back through onClick, which stores the chosen BankBean in
 * account.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.CountDownTimerHelper;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.BankBean;
import com.ixvador.qijianghelp.dialog.AccountDialog;
import com.ixvador.qijianghelp.view.TopBar;

public class DepositActivity extends BaseActivity implements AccountDialog.OnDialogClickListener {

    /**
     * Intent extra key; a missing value counts as 1, the coin balance branch.
     */
    public static final String DEPOSIT_TYPE = "depositType";

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.to_account)
    TextView toAccount;
    @BindView(R.id.et_deposit)
    EditText etDeposit;
    @BindView(R.id.validate_code)
    EditText validateCode;
    @BindView(R.id.btn_deposit)
    Button btnDeposit;

    @BindView(R.id.get_val_code)
    TextView btnGetCode;
    private CountDownTimerHelper helper;

    private int coinType = 1; //默认帮帮币提现
    int depositType = 1;
    int depositNum = 0;
    int valCode = 0;
    private int duration = 60;
    private BankBean account = null;
    AccountDialog accountDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void initView() {
        coinType = getIntent().getIntExtra(DEPOSIT_TYPE, 1);
        mTopBar.setTitle("申请提现");
        if (coinType == 1) {
            showBBCoinBalance();
        } else {
            showMoneyBalance();
        }
        // Built once, so every code request starts the same timer and onDestroy ends it. The two
        // colours are for the clickable and the waiting state of btnGetCode.
        helper = new CountDownTimerHelper.Builder(btnGetCode, getString(R.string.getCode))
                .setCanClickTextColor(Color.parseColor("#FF5A60"))
                .setCannotClickTextColor(getResources().getColor(R.color.textHint))
                .setMaxTime(duration)
                .build();

    }

    private void showMoneyBalance() {
    }

    private void showBBCoinBalance() {

    }

    @Override
    protected void initListener() {

    }


    public void depositClick(View view) {
        switch (view.getId()) {
            case R.id.btn_deposit:
                applyDeposit();
                break;
            case R.id.get_val_code:
                getValidateCode();
                break;

            case R.id.to_account:
                showChooseAccountDialog();
                break;
        }
    }

    private void getValidateCode() {
        toast("获取验证码");
        helper.start();
    }

    @Override
    protected void onDestroy() {
        // Ends the countdown before the activity is torn down.
        helper.onFinish();
        super.onDestroy();
    }

    private void applyDeposit() {
        toast("提交申请");
    }

    private void showChooseAccountDialog() {
        // Created on first use and then reused; the listener is attached only at creation.
        if (accountDialog == null) {
            accountDialog = new AccountDialog(mActivity);
            accountDialog.setOnOkClickListener(this);
        }
        accountDialog.setCancelable(true);
        accountDialog.show();
    }

    /**
     * On btn_done with a null bean, the dialog stays open and a toast asks for a choice. With a
     * bean, it is stored, its name is shown in toAccount, and the dialog closes. addNew only shows
     * a toast.
     */
    @Override
    public void onClick(View view, BankBean bankBean) {
        switch (view.getId()) {
            case R.id.addNew:
                toast("新增银行卡");
                break;
            case R.id.btn_done:
                if (bankBean != null) {
                    account = bankBean;
                    toAccount.setText(bankBean.getName());
                    accountDialog.dismiss();
                } else {
                    toast("选择银行卡确认");
                }

                break;
        }
    }
}
