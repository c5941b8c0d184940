/*
 * Screen for requesting a withdrawal of red diamonds, with two side actions: sending an SMS code
 * and exchanging an amount through an input dialog. The user picks a bank card in
 * WalletBankActivity, which returns the card id and number through onActivityResult. The withdraw
 * button only gets a listener when the day of the month is outside 1 to 12. When tapped, it checks
 * real-name status, amount, balance, card and code length in that order before calling GetCash.
 * Every network callback toasts the server message on any code but 200, and the exchange and
 * withdraw calls close the screen on success.
 */
package com.ixvador.qijianghelp.activity.mine.minewallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.activity.mine.MineRealNameActivity;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnInputDialogClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WallectTixianApplyActivity extends BaseActivity {

    @BindView(com.example.miaoyin.R.id.mTopBar)
    TopBar toolbar;
    @BindView(com.example.miaoyin.R.id.select_bank)
    TextView selectTv;
    @BindView(com.example.miaoyin.R.id.mPhoneNextButton)
    TextView tixian_tv;
    @BindView(com.example.miaoyin.R.id.getcode)
    TextView getcode;
    @BindView(R.id.code)
    EditText code_edit;
    @BindView(com.example.miaoyin.R.id.tixian_yue)
    TextView yue_tv;
    @BindView(com.example.miaoyin.R.id.tixianshu)
    EditText editText;
    @BindView(com.example.miaoyin.R.id.mExchangeButton)
    TextView exchangeBtn;
    /**
     * Id and number of the card picked in WalletBankActivity. Both are null until a card is
     * picked, and an empty card_num blocks withdrawal.
     */
    private String card_id, card_num;


    @Override
    protected int getLayoutId() {
        return com.example.miaoyin.R.layout.activity_wallect_tixian_apply;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the result code is checked, not the request code. WalletBankActivity returns 2000
        // with the extras "id" and "num" when a row is tapped, while backing out returns another
        // code and leaves the earlier card in place.
        if (resultCode == 2000) {
            card_id = intent.getStringExtra("id");
            card_num = intent.getStringExtra("num");
            selectTv.setText(card_num);
        }
    }

    @Override
    protected void initView() {
        toolbar.setTitle("提现申请");
        toolbar.setLeftClick();
        // The balance is read from the cached user model once, when the screen is built. The
        // withdraw check compares against the same value.
        yue_tv.setText("可提现红钻：" + String.valueOf(App.getInstance().getUsermodel().getRedDiamond()));
        selectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WalletBankActivity.class);
                startActivityForResult(intent, 2000);
            }
        });
        getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the user model's mobile number is empty, no request is sent and a toast is
                // shown instead.
                if (App.getInstance().getUsermodel().getMobile().length() == 0) {
                    ToastUtils.showShort("手机号有问题，请联系管理员");
                } else {
                    HttpUtil.getPhoneCode(App.getInstance().getUsermodel().getMobile(), "0", new JsonCallback<XHResponseBean<String>>() {
                        @Override
                        protected void onResult(XHResponseBean result) {
                            if (result.code == 200) {
                                ToastUtils.showShort("验证码发送成功");
                            } else {
                                ToastUtils.showShort(result.message);
                            }
                        }
                    });
                }

            }
        });
        exchangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right button dismisses the dialog first, then sends the typed text unchanged
                // to Exchange. On code 200 the screen closes; otherwise the server message is
                // shown and the screen stays open.
                DialogManager.getInputDialogBuilder(WallectTixianApplyActivity.this)
                        .setTitle("充值钻石")
                        .setHintTxt("输入充值金额")
                        .setIsInputNumber(true)
                        .setRightBtnTxt("确定")
                        .setRightListener(new OnInputDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, Context context, View view, String inputStr) {
                                dialog.dismiss();
                                HttpUtil.Exchange(inputStr, new JsonCallback<XHResponseBean<String>>() {
                                    @Override
                                    protected void onResult(XHResponseBean<String> result) {
                                        if (result.code == 200) {
                                            ToastUtils.showShort("兑换成功");
                                            finish();
                                        } else {
                                            ToastUtils.showShort(result.message);
                                        }
                                    }
                                });

                            }
                        })
                        .build().show();
            }
        });
        // withdrawal is only enabled from the 13th day of the month on
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        // "dd" gives a two-digit day, which Integer.valueOf parses, for example "05" to 5. The
        // check runs once, in initView. On the 12th, 12 > 12 is false, so no listener is set and
        // the button does nothing; on the 13th it passes. A screen left open past midnight keeps
        // the choice made when it opened.
        String day = sdf.format(new Date());
        if (Integer.valueOf(day) < 1 || Integer.valueOf(day) > 12) {
            tixian_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Users whose isCheck is not 1 are sent to MineRealNameActivity before any
                    // field is checked.
                    if (App.getInstance().getUsermodel().getIsCheck() != 1) {
                        toNextActivity(MineRealNameActivity.class);
                    } else {
                        // The checks run in order. An empty amount fails first; "80" fails the 100
                        // check; "150" against a balance of 120 fails the balance check. Only then
                        // are the card and the code checked.
                        if (editText.getText().toString().length() <= 0) {
                            ToastUtils.showShort("正确输入提现金额");
                        } else if (Float.valueOf(editText.getText().toString()) < 100) {
                            ToastUtils.showShort("不足100元无法提现");
                        } else if (Float.valueOf(editText.getText().toString()) > App.getInstance().getUsermodel().getRedDiamond()) {
                            ToastUtils.showShort("您得余额不足!");
                        } else if (!TextUtils.isEmpty(card_num)) {
                            // Only the code's length is checked here. It must be exactly 4
                            // characters; the server checks the code itself.
                            if (code_edit.getText().length() == 4) {
                                // The amount text is passed as both of the first two arguments,
                                // followed by the picked card id and the typed code.
                                HttpUtil.GetCash(editText.getText().toString(), editText.getText().toString(), card_id, code_edit.getText().toString(), new JsonCallback<XHResponseBean<String>>() {
                                    @Override
                                    protected void onResult(XHResponseBean<String> result) {
                                        if (result.code == 200) {
                                            ToastUtils.showShort("提现申请已提交");
                                            finish();
                                        } else {
                                            ToastUtils.showShort(result.message);
                                        }
                                    }
                                });
                            } else {
                                ToastUtils.showShort("请填写正确得验证码");
                            }


                        } else {
                            ToastUtils.showShort("请选择正确的银行卡号!");
                        }
                    }


                }
            });
        }
    }


    /**
     * Every listener is set in initView, so nothing is added here.
     */
    @Override
    protected void initListener() {

    }
}
