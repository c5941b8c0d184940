/*
 * Collects the card holder's name, ID number, card number, bank, reserved phone and SMS code, then
 * posts them with the token to the bind-bank endpoint and closes on success. Tapping the bank row
 * opens ChooseBankActivity. A BankBean arriving on the default EventBus is stored and its name
 * shown, and its logo is fetched on a background task and set beside the name. The subscription
 * lasts from initView to onDestroy. Requesting a code needs a phone number, and the countdown on
 * the get-code button starts only after the send succeeds.
 */
package com.ixvador.qijianghelp.activity.mine.setting;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.BankBean;
import com.ixvador.qijianghelp.listener.OnSendSmsListener;
import com.ixvador.qijianghelp.utils.LoginCountDownTimerUtils;
import com.ixvador.qijianghelp.utils.MyOKUtils;
import com.ixvador.qijianghelp.utils.PublicUtils;
import com.ixvador.qijianghelp.view.TopBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindBankCardActivity extends BaseActivity {
    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.mEtName)
    EditText mEtName;
    @BindView(R.id.mEtIDCard)
    EditText mEtIDCard;
    @BindView(R.id.mEtBankCard)
    EditText mEtBankCard;
    @BindView(R.id.mTvBankName)
    TextView mTvBankName;
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mEtCode)
    EditText mEtCode;
    @BindView(R.id.mGetCodeBtn)
    TextView mGetCodeBtn;
    private LoginCountDownTimerUtils timerUtils;
    /**
     * Set only by onEvent, and bindBank reads its id for bank_id.
     */
    private BankBean mBankBean;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // Any posted object reaches this subscriber, but only BankBean events are used and all
        // others are ignored.
        if(event == null) return;
        if (event instanceof BankBean) {
            mBankBean = (BankBean) event;
            setTextToTv(mTvBankName, ((BankBean) event).getBank_name());
            // The logo URL is passed through APIS.replaceImageUrl before the download, and the
            // network read runs off the main thread.
            new DownloadImageTask().execute(APIS.replaceImageUrl(((BankBean) event).getLogo()));
        }
    }

    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {
        @Override
        protected Drawable doInBackground(String... urls) {
            return loadImageFromNetwork(urls[0]);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // A null result from a failed download leaves the left slot empty while the arrow
            // stays on the right.
            Drawable left = result;
            Drawable right = getResources().getDrawable(R.mipmap.arrow);
            mTvBankName.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
        }
    }

    private Drawable loadImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream is = new URL(imageUrl).openStream()) {
            drawable = Drawable.createFromStream(is, "image.jpg");
        } catch (IOException e) {
            LogUtils.d("test", e.getMessage());
        }
        if (drawable == null) {
            LogUtils.d("test", "null drawable");
        } else {
            LogUtils.d("test", "not null drawable");
        }

        return drawable;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        // Calls the timer's onFinish before teardown, and skips it when initView never created the
        // timer.
        if(timerUtils != null) timerUtils.onFinish();

        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mTopBar.setTitle("绑定银行卡");
        mTopBar.initListener();
        // The countdown drives mGetCodeBtn, the same view that requests the code.
        timerUtils = new LoginCountDownTimerUtils(mGetCodeBtn);
    }

    @Override
    protected void initListener() {

    }

    /**
     * The View parameter is ignored, and this simply runs the validation and submit in bindBank.
     */
    public void saveBank(View view) {
        bindBank();
    }

    @OnClick({R.id.mTvBankName, R.id.mGetCodeBtn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.mTvBankName:
                toNextActivity(ChooseBankActivity.class);
                break;
            case R.id.mGetCodeBtn:
                // The phone is only checked for emptiness here, not for its format.
                if (TextUtils.isEmpty(mEtPhone.getText())) {
                    toast("请输入您的银行预留手机号码");
                    return;
                }
                PublicUtils.sendSms(this, mEtPhone.getText().toString(), new OnSendSmsListener() {
                    @Override
                    public void onSendSuccess() {
                        // The countdown starts only when the send succeeds, so a failed send does
                        // not start it.
                        timerUtils.start();
                    }
                });
                break;
        }
    }

    private void bindBank() {
        // Fields are checked top to bottom, and the first empty one shows its prompt and stops the
        // submit. For example, a filled name with an empty ID number prompts only for the ID.
        if (TextUtils.isEmpty(mEtName.getText())) {
            toast("请填写持卡人的真实姓名");
            return;
        }
        if (TextUtils.isEmpty(mEtIDCard.getText())) {
            toast("请填写身份证号");
            return;
        }
        if (TextUtils.isEmpty(mEtBankCard.getText())) {
            toast("请填写您的卡号");
            return;
        }
        // The bank check reads the label text, which is set from the chosen BankBean's name.
        if (TextUtils.isEmpty(mTvBankName.getText())) {
            toast("请选择银行卡类型");
            return;
        }
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            toast("请输入您的银行预留手机号码");
            return;
        }
        if (TextUtils.isEmpty(mEtCode.getText())) {
            toast("请填写验证码");
            return;
        }

        showLoading();

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("token", APIS.getTOKEN());

        params.put("real_name", mEtName.getText().toString());
        params.put("id_card", mEtIDCard.getText().toString());
        params.put("card_no", mEtBankCard.getText().toString());
        params.put("bank_id", mBankBean.getId());
        params.put("mobile", mEtPhone.getText().toString());
        params.put("captcha", mEtCode.getText().toString());

        MyOKUtils.post(APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member.info.bind_bank",
                params, new JsonCallback<ResponseBean>() {
            @Override
            protected void onResult(ResponseBean result) {

                toast(result.msg);
                // Success closes the screen, and onFinish closes the loading.
                finish();
            }

            @Override
            public void onError(Response<ResponseBean> response) {
                super.onError(response);

                if (response.body() != null) {
                    toast(response.body().msg);
                }

                dissmissLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dissmissLoading();
            }
        });
    }
}
