/*
 * Bottom-sheet dialog that lets the user pick one payment method from mPayList and pay for the
 * item identified by valueId. Tapping a row keeps at most one bean selected, tracked in
 * selectedBean. Confirm checks that the WeChat app is installed for "wxpay", asks the server via
 * HttpUtil.chargeBBCoin for an order number, then hands it to PayUtil.payOrder. On success
 * getOrderBack acts by channel: "credit" only toasts, "wxpay" sends a PayReq, and "alipay" runs
 * PayTask on a worker thread whose result comes back through mHandler. updateMoney notifies the
 * listener right after PayUtil succeeds, and again when the Alipay result is a success.
 */
package com.ixvador.qijianghelp.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.miaoyin.R;
import com.google.gson.internal.LinkedTreeMap;
import com.koloce.kulibrary.base.BaseDialog;
import com.koloce.kulibrary.dialog.LoadingDialog;
import com.koloce.kulibrary.utils.ButtonUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.activity.videorecord.utils.WXHelper;
import com.ixvador.qijianghelp.adapter.RechargeTypeDialogAdapter;
import com.ixvador.qijianghelp.bean.PayResult;
import com.ixvador.qijianghelp.bean.net.BBCoinChargeBean;
import com.ixvador.qijianghelp.listener.OnDialogCallbackListener;
import com.ixvador.qijianghelp.listener.OnPayCallback;
import com.ixvador.qijianghelp.utils.CommonUtil;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.PayUtil;
import com.ixvador.qijianghelp.utils.ToastUtil;
import com.ixvador.qijianghelp.wxapi.PayReqBean;

import java.util.List;
import java.util.Map;

public class ChargeTypeDialog extends BaseDialog {

    private static final String TAG = "RechargeTypeDialog";

    private RecyclerView mRecyclerView;
    private RechargeTypeDialogAdapter mAdapter;
    /**
     * The adapter is built on this same list, so the selection flags set on its beans are what the
     * rows render.
     */
    private List<BBCoinChargeBean.PayTypeBean> mPayList;
    private Button btnConfirm;

    private String valueId;
    private LoadingDialog loadingDialog;
    /**
     * Null means nothing is selected. The confirm button refuses to start a charge until a row is
     * selected.
     */
    private BBCoinChargeBean.PayTypeBean selectedBean = null;
    /**
     * Holds the server order number first. For "alipay", getOrderBack then overwrites it with the
     * payment string, and the worker thread reads that field.
     */
    private String orderInfo = null;
    private Activity mActivity;

    public ChargeTypeDialog(Activity activity, List<BBCoinChargeBean.PayTypeBean> mList, String valueId, OnDialogCallbackListener listener) {
        super(activity);
        this.mActivity = activity;
        this.mPayList = mList;
        this.valueId = valueId;
        this.listener = listener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_recharge_type;
    }

    @Override
    protected void findView() {
        mRecyclerView = findViewById(R.id.typeRecycle);
        btnConfirm = findViewById(R.id.btnConfirm);
        mAdapter = new RechargeTypeDialogAdapter(mPayList);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        setGravityType(GravityType.BOTTOM);

        mAdapter = new RechargeTypeDialogAdapter(mPayList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single-choice toggle. With three rows and row 1 selected, tapping row 2 clears
                // row 1 and sets row 2 as selectedBean. Tapping row 2 again clears it and sets
                // selectedBean back to null.
                for (int i = 0; i < mPayList.size(); i++) {
                    BBCoinChargeBean.PayTypeBean model = mPayList.get(i);
                    if (i == position) {
                        if (model.isSelected()) {
                            model.setSelected(false);
                            selectedBean = null;
                        } else {
                            selectedBean = model;
                            model.setSelected(true);
                        }
                    } else {
                        model.setSelected(false);
                    }
                }
                // The flags change on beans the adapter already holds, so the whole list is
                // rebound to refresh every row's checked state.
                adapter.notifyDataSetChanged();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps inside the fast-click window are dropped, which avoids creating
                // several orders from one press.
                if (ButtonUtils.isFastClick()) return;
                if (selectedBean != null) {
                    chargeBBCoin();
                } else {
                    ToastUtils.showShort("请选择支付方式!");
                }

            }
        });
    }


    /**
     * 充值
     */
    private void chargeBBCoin() {
        showLoading();

        // This check runs after the loading dialog is shown, so the failure branch must hide it
        // again. Unlike a server failure, this branch leaves the charge dialog open.
        boolean check = checkAppHaveInstalled(selectedBean.getCode());
        if (!check) {
            dismissLoading();
            return;
        }
        HttpUtil.chargeBBCoin(valueId, selectedBean.getCode(), new JsonCallback<ResponseBean>() {
            @Override
            protected void onResult(ResponseBean result) {
                if (result != null && result.code == App.SUCCESS_CODE) {
                    // Assumes result.data was deserialized as a string map carrying "ordersn". A
                    // missing or empty order number shows the failure toast but keeps this dialog
                    // open, whereas a rejected request or network error also closes it.
                    LinkedTreeMap<String, String> data = (LinkedTreeMap<String, String>) result.data;
                    orderInfo = data.get("ordersn");
                    if (StringUtil.isEmpty(orderInfo)) {
                        dismissLoading();
                        ToastUtil.showToast(getContext(), "充值失败,请稍后再试!");
                    } else {
                        LogUtils.e(TAG, "start order: " + orderInfo);
                        payChargeOrder(selectedBean.getCode(), orderInfo);
                    }
                } else {
                    dismissLoading();
                    dismiss();
                    ToastUtil.showToast(getContext(), "充值失败,请稍后再试!");
                }
            }

            @Override
            public void onError(Response<ResponseBean> response) {
                dismissLoading();
                dismiss();
                ToastUtil.showToast(getContext(), "充值失败,请稍后再试!");
            }
        });
    }

    /**
     * Only the "wxpay" code needs an installed app; every other code passes. code must be non-null
     * because equals is called on it.
     */
    private boolean checkAppHaveInstalled(String code) {
        if (code.equals("wxpay")) {
            if (!CommonUtil.isWxAppInstalled(mActivity)) {
                ToastUtil.showToast(mActivity, "请先安装微信APP");
                return false;
            }
        }
        return true;
    }

    /**
     * 支付
     */
    private void payChargeOrder(String code, String orderInfo) {
        // The channel reported back in onSuccess, not the code passed in here, decides which
        // branch getOrderBack runs.
        PayUtil.payOrder("credit", code, orderInfo, new OnPayCallback() {
            @Override
            public void onSuccess(Object object, String channel) {
                // For "alipay", getOrderBack only starts the payment thread. updateMoney therefore
                // fires before the user has actually paid.
                getOrderBack(object, channel);
                updateMoney();
                dismissLoading();
                dismiss();
            }

            @Override
            public void onError(String error, int errorCode, String channel) {
                dismissLoading();
                dismiss();
                LogUtils.e(TAG, "onError: " + error);
                ToastUtil.showToast(mActivity, "支付失败,清扫后重试!" + error);
            }
        });
    }


    //================================================================================================================
    //回调处理区

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            // Only messages with what 0x1001 are handled; the Alipay worker thread posts these
            // with the Map returned by payV2. The Handler is created with no Looper argument, so
            // it handles messages on the thread that built the dialog.
            if (msg.what == 0x1001) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    updateMoney();
                    ToastUtil.showToast(mActivity.getApplication(), "操作成功");
                } else {
                    ToastUtil.showToast(mActivity.getApplication(), "操作失败,请重试");
                }
            }
        }
    };


    private void getOrderBack(Object object, String channel) {
        // Channels other than the three handled here, including "unionPay", do nothing.
        switch (channel) {
            case "credit":
                //余额支付
                ToastUtil.showToast(mActivity, "充值成功");
                break;

            case "wxpay":
                //判断是不是 微信对象
                if (object instanceof PayReqBean) {
                    PayReqBean payReqBean = (PayReqBean) object;
                    PayReq req = new PayReq();
                    req.appId = payReqBean.getAppId();
                    req.partnerId = payReqBean.getPartnerId();
                    req.prepayId = payReqBean.getPrepayId();
                    req.nonceStr = payReqBean.getNonceStr();
                    // PayReq takes the timestamp as a string, so the numeric value from PayReqBean
                    // is converted.
                    req.timeStamp = String.valueOf(payReqBean.getTimestamp());
                    req.packageValue = payReqBean.getPackageValue();
                    req.sign = payReqBean.getSign();
                    WXHelper.getIwxapi().sendReq(req);
                    LogUtils.e(TAG, "onSuccess: " + payReqBean);
                }
                break;

            case "alipay":
                // The returned object's string form becomes the Alipay order string. It is stored
                // in the field because the Runnable reads orderInfo when it runs.
                orderInfo = String.valueOf(object);
                showLoading();
                final Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(mActivity);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());
                        Message msg = new Message();
                        msg.what = 0x1001;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // Loading and the dialog are both closed before the thread starts. The later
                // result is still delivered to mHandler, which shows its toasts with the
                // application context.
                dismissLoading();
                dismiss();
                // payV2 blocks until the payment flow ends, so it runs off the calling thread.
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;

            case "unionPay":

                break;
        }
    }

    /**
     * Set by the constructor and may be null; updateMoney checks for that.
     */
    OnDialogCallbackListener listener;

    private void updateMoney() {
        if (listener != null) {
            // Code 4099 with a null payload is the only signal this dialog sends to its listener.
            listener.onCallback(null, 4099);
        }
    }

    public void showLoading() {
        // Created lazily on first use and reused for every later call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // Any exception thrown while dismissing is ignored, so a failed dismiss does not crash
            // the payment callbacks.
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Changes which item the next confirm charges for; orders already in progress keep the value
     * they were sent with.
     */
    public void setValueId(String valueId) {
        this.valueId = valueId;
    }
}
