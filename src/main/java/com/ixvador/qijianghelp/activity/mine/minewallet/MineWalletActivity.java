/*
 * Wallet screen that shows the diamond balance, recharges through Alipay and links to the record,
 * bank and withdrawal screens. The balance label is read from App's user model at startup and
 * again whenever an EventMessage is received. getUserInfo runs on every resume: it stores the
 * fetched user as JSON under "user" in MMKV and posts that event. A recharge picks an amount,
 * creates an order on the server and passes the returned string to AppPay. A successful payment
 * fetches the user again. When opened with the isLive extra, both back paths relaunch the voice
 * room audience screen instead of just closing.
 */
package com.ixvador.qijianghelp.activity.mine.minewallet;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.king.pay.alipay.AliPay;
import com.king.pay.apppay.AppPay;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.tencent.mmkv.MMKV;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.UserModelBean;
import com.ixvador.qijianghelp.bean.XHResponseBean;
import com.ixvador.qijianghelp.event.EventMessage;
import com.ixvador.qijianghelp.trtcvoiceroom.ui.room.VoiceRoomAudienceActivity;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;
import com.ixvador.uilibrary.dialog.Been.ItemBeen;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineWalletActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.wallet_record)
    LinearLayout walletRecordll;
    @BindView(R.id.xiaofei_record)
    LinearLayout xiaofeill;
    @BindView(R.id.wallet_tixian_record)
    LinearLayout tixianll;
    @BindView(R.id.wallet_bank)
    LinearLayout walletBankll;
    @BindView(R.id.wallet_tixian)
    LinearLayout walletTixianll;
    @BindView(R.id.mine_wallet_chongzhi)
    Button sub_btn;
    @BindView(R.id.mine_wallet_mineCry)
    TextView mineCryTv;
    @BindView(R.id.shoudaoliwu_record)
    LinearLayout JieShoull;//接收礼物记录
    private AppPay appPay;
    /**
     * Read from the "isLive" intent extra in initView. It decides what both the top bar's back
     * button and the hardware back key do.
     */
    private boolean islive = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume on every resume, so the balance is refreshed after returning
        // from a payment or from any of the linked screens.
        getUserInfo();
        super.onResume();
    }

    @Override
    protected void initView() {

        toolbar.setTitle("我的资产");
        //存有young值时隐藏充值按钮
        String pass = MMKV.defaultMMKV().decodeString("young", "");
        // Any non-empty "young" value hides the recharge button; with the default empty string it
        // stays visible.
        if (!TextUtils.isEmpty(pass)) {
            sub_btn.setVisibility(View.GONE);
        } else {
            sub_btn.setVisibility(View.VISIBLE);
        }
        islive = getIntent().getBooleanExtra("isLive", false);
        // In live mode the top bar's left control relaunches the voice room audience screen
        // through finshActivity rather than just finishing.
        if (islive) {
            toolbar.setLeftClick2();
            toolbar.setOnLeftTextClickListener(new TopBar.onLeftTextClickListener() {
                @Override
                public void onLeftTextClickListener(View view) {
                    finshActivity();
                }
            });
        } else {
            toolbar.setLeftClick();
        }
        // Shows the locally held balance at once; the network reply from getUserInfo replaces it
        // later through onGetMessage.
        mineCryTv.setText(String.valueOf(App.getInstance().getUsermodel().getBalance()));
        //注册eventBus
        EventBus.getDefault().register(this);
        //初始化支付宝
        appPay = new AppPay(this);
        // Only success is handled. A failed or cancelled payment shows nothing and leaves the
        // balance as it is.
        appPay.setOnAliPayListener(new AliPay.OnPayListener() {
            @Override
            public void onPayResult(boolean isSuccess, String resultInfo) {
                if (isSuccess) {
                    ToastUtils.showShort("支付成功");
                    getUserInfo();
                }
            }
        });
        sub_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Each item dismisses the list dialog and passes its yuan amount as a string. The
               // labels price 10 diamonds per yuan; for example, "100钻石 = 10元" calls
               // chongzhi("10").
               DialogManager.getPublicListDialogBuilder(MineWalletActivity.this)
                        .addItem(new ItemBeen("100钻石 = 10元", new OnDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, Context context, View view) {
                                dialog.dismiss();
                                chongzhi(String.valueOf(10));
                            }
                        }))
                       .addItem(new ItemBeen("500钻石 = 50元", new OnDialogClickListener() {
                           @Override
                           public void onClick(Dialog dialog, Context context, View view) {
                               dialog.dismiss();
                               chongzhi(String.valueOf(50));
                           }
                       }))
                       .addItem(new ItemBeen("1000钻石 = 100元", new OnDialogClickListener() {
                           @Override
                           public void onClick(Dialog dialog, Context context, View view) {
                               dialog.dismiss();
                               chongzhi(String.valueOf(100));
                           }
                       }))
                       .addItem(new ItemBeen("5000钻石 = 500元", new OnDialogClickListener() {
                           @Override
                           public void onClick(Dialog dialog, Context context, View view) {
                               dialog.dismiss();
                               chongzhi(String.valueOf(500));
                           }
                       }))
                       .addItem(new ItemBeen("10000钻石 = 1000元", new OnDialogClickListener() {
                           @Override
                           public void onClick(Dialog dialog, Context context, View view) {
                               dialog.dismiss();
                               chongzhi(String.valueOf(1000));
                           }
                       }))
                        .build().show();
            }
        });
        walletRecordll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(WalletRecordActivity.class);
            }
        });
        xiaofeill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(WasteRecordActivity.class);
            }
        });
        JieShoull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(JieShouRecordActivity.class);
            }
        });
        tixianll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    toNextActivity(WallectTiXianActivity.class);//账户提现记录
            }
        });
        walletBankll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转银行设置
                    toNextActivity(WalletBankActivity.class);

            }
        });
        walletTixianll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    toNextActivity(WallectTixianApplyActivity.class);//跳转提现申请
            }
        });
    }
    //充值
    public void chongzhi(String price) {
        // The same yuan amount goes into both number and payPrice; every other field is sent as a
        // constant.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("number", price);
        params.put("payPrice", price);
        params.put("payTime", "string");
        params.put("payType", "0");
        params.put("prepayId", "充值");
        params.put("state", "1");
        HttpUtil.Chongzhi(params, new JsonCallback<XHResponseBean<String>>() {
            @Override
            protected void onResult(XHResponseBean<String> result) {
                int code = result.code;
                if (code == 200) {
                    // The order string returned by the server is handed to Alipay. The result
                    // comes back through the OnPayListener set in initView.
                    appPay.sendAliPayReq(result.data);
                } else {
                    ToastUtils.showShort(result.message);
                }
            }
        });
    }

    @Override
    protected void initListener() {
    }

    //获取用户钱数
    public void getUserInfo() {
        // On success this stores the user JSON under "user" in the default MMKV and posts an empty
        // EventMessage, which onGetMessage uses as the signal to redraw the balance.
        HttpUtil.GetUserInfo(new JsonCallback<XHResponseBean<UserModelBean>>() {
            @Override
            protected void onResult(XHResponseBean<UserModelBean> result) {
                int code = result.code;
                if (code == 200) {
                    MMKV mmkv = MMKV.defaultMMKV();
                    mmkv.encode("user", GsonUtils.toJson(result.data));
                    EventBus.getDefault().post(new EventMessage());
                } else {
                    ToastUtils.showShort(result.message);
                }
            }
        });
    }

    /**
     * Delivered on the main thread so it can update the TextView whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventMessage message) {
        mineCryTv.setText(String.valueOf(App.getInstance().getUsermodel().getBalance()));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView; without it the bus would keep delivering events
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. In live mode it relaunches the audience screen;
        // otherwise it just finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (islive)
                finshActivity();
            else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finshActivity() {
        // FLAG_ACTIVITY_NEW_TASK is set because the intent is started from the application context
        // rather than from an activity.
        Intent intent = new Intent(getApplicationContext(), VoiceRoomAudienceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        try {
            pendingIntent.send();
            // The activity finishes only after send succeeds; if the PendingIntent is cancelled,
            // the screen stays open and the exception is only printed.
            finish();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
