// Stand-in for the king pay Alipay module (not served): only the members this app calls.
// Billing stand-in: no payment service is reachable here, so every order answers "unpaid".
package com.king.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AliPay {

    public interface OnPayListener {
        void onPayResult(boolean isSuccess, String resultInfo);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private OnPayListener mListener;

    public AliPay(Activity activity) {
        mActivity = activity;
    }

    public void setOnPayListener(OnPayListener listener) {
        mListener = listener;
    }

    public void sendReq(String orderInfo) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPayResult(false, "支付宝支付在此环境不可用，订单未支付");
                }
            }
        });
    }
}
