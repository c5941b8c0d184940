/*
 * Screen for adding a bank card: it collects the holder's name, ID number, card number, bank name,
 * phone and a 4-character SMS code. Both buttons get their click handlers in initView, so
 * initListener is left empty. The code button sends the phone to getPhoneCode and shows the
 * server's message. The submit button checks the fields in a fixed order and stops at the first
 * failure with its own toast. Only when every check passes does it build the request map and call
 * AddBankCard, closing the screen on code 200.
 */
package com.ixvador.qijianghelp.activity.mine.minewallet;

import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;

/**
 * Fields are bound by the generated WalletBankAddActivity_ViewBinding, so they are null before
 * binding and after unbind.
 */
public class WalletBankAddActivity extends BaseActivity {
    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.mPhoneNextButton)
    TextView subMitBtn;
    @BindView(R.id.bankUserName)
    EditText bankUserName;
    @BindView(R.id.cardNum)
    EditText cardNum;
    @BindView(R.id.bankCardNum)
    EditText bankCardNum;
    @BindView(R.id.bankName)
    EditText bankName;
    @BindView(R.id.bankPhone)
    EditText bankPhone;
    @BindView(R.id.bankCode)
    EditText bankCode;
    @BindView(R.id.getcodetv)
    TextView getcodetv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_bank_add;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("添加银行卡");
        toolbar.setLeftClick();
        getcodetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a text of exactly 11 characters passes: a 10-character number falls to the
                // else branch, and so does an empty field.
                if (bankPhone.getText().length() > 0 && bankPhone.getText().length() == 11) {
                    // The callback shows result.message whatever the response code, so success and
                    // failure reach the user the same way.
                    HttpUtil.getPhoneCode(bankPhone.getText().toString(), "0", new JsonCallback<XHResponseBean<String>>() {
                        @Override
                        protected void onResult(XHResponseBean<String> result) {
                            ToastUtils.showShort(result.message);
                        }
                    });
                } else {
                    ToastUtils.showShort("请填写正确得手机号");
                }
            }
        });
        subMitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run code, name, ID number, card number, bank name; with a 4-character
                // code and an empty name, only the user-name toast is shown and no request is
                // sent.
                if (bankCode.getText().length() == 4) {
                    if (bankUserName.getText().length() != 0) {
                        if (cardNum.getText().length() != 0) {
                            if (bankCardNum.getText().length() != 0) {
                                if (bankName.getText().length() != 0) {
                                    // The ID number and bank name fields decide whether submit
                                    // proceeds, but they are not part of the request. The server
                                    // checks the code against the phone it was sent to.
                                    ArrayMap<String, String> map = new ArrayMap<>();
                                    // Values are read from the fields at submit time, so a phone
                                    // edited after the code was sent is what goes out as mobile.
                                    map.put("cardNumber", bankCardNum.getText().toString());
                                    map.put("state", "0");
                                    map.put("cardType", "0");
                                    map.put("bankType", "0");
                                    map.put("name", bankUserName.getText().toString());
                                    map.put("mobile", bankPhone.getText().toString());
                                    map.put("code", bankCode.getText().toString());
                                    // Requires App's user model to be set; if getUsermodel()
                                    // returned null this line would throw before the request
                                    // starts.
                                    map.put("userId", String.valueOf(App.getInstance().getUsermodel().getId()));
                                    HttpUtil.AddBankCard(map, new JsonCallback<XHResponseBean<String>>() {
                                        @Override
                                        protected void onResult(XHResponseBean<String> result) {
                                            // Only code 200 closes the screen; any other code
                                            // keeps the entered values so the user can correct
                                            // them and resubmit.
                                            if (result.code == 200) {
                                                ToastUtils.showShort("添加成功");
                                                WalletBankAddActivity.this.finish();
                                            } else {
                                                ToastUtils.showShort(result.message);
                                            }
                                        }
                                    });
                                } else {
                                    ToastUtils.showShort("请填写正确得银行名称");
                                }
                            } else {
                                ToastUtils.showShort("请填写正确得银行卡号");
                            }
                        } else {
                            ToastUtils.showShort("请填写正确得身份证号");
                        }
                    } else {
                        ToastUtils.showShort("请填写正确得用户名");
                    }

                } else {
                    ToastUtils.showShort("填写正确得验证码");
                }
            }
        });
    }

    /**
     * Intentionally empty because both click listeners are attached in initView.
     */
    @Override
    protected void initListener() {

    }
}
