/*
 * Sends a payment for an order to a handler chosen by the payment-method string, and reports the
 * outcome through the caller's OnPayCallback. Each handler posts the order number to the server
 * through HttpUtil, and the WeChat and Alipay handlers also send the goods type. Those two first
 * check that the matching app is installed and pass the server's returned data to onSuccess. The
 * wallet handler only needs a success code. Every callback gets the encoder back, so one listener
 * can serve all methods.
 */
package com.ixvador.qijianghelp.utils;

import android.util.ArrayMap;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.activity.videorecord.bean.WXOderBackBean;
import com.ixvador.qijianghelp.bean.net.NetPayBackBean;
import com.ixvador.qijianghelp.listener.NetStringCallback;
import com.ixvador.qijianghelp.listener.OnPayCallback;

import java.lang.reflect.Type;

public class PayUtil {
    /**
     * Payment-method keys that payOrder switches on; the same value comes back as the encoder
     * argument of each callback.
     */
    public static final String PAY_WX = "wxpay";
    public static final String PAY_ALi = "alipay";
    public static final String PAY_WALLET = "credit";
    public static final String PAY_BANK_CARD = "unionPay";


    private final static String TAG = "PayUtil";
    /**
     * Request parameter names and order-type values; PARAMS_ORDER is the key that carries the
     * order number in every request built here.
     */
    public static final String PARAMS_ORDER_TYPE_GROUP = "group";
    public static final String PARAMS_ORDER = "ordersn";
    public static final String PARAMS_ORDER_TYPE_GOODS = "goods";
    public static final String PARAMS_ORDER_TYPE_CREDIT = "credit";
    public static final int SDK_PAY_FLAG = 0x1001;
    public static final int SDK_AUTH_FLAG = 0x1002;

    /**
     * 使用钱包支付
     *
     * @param valueId 商品类型
     * @param encoder 支付方式
     * @param orderId 订单号
     */
    private static void payByWalletSDK(String valueId, String encoder, String orderId, OnPayCallback callback) {
        // Only the order number is sent; valueId is not part of the wallet request. Success
        // depends only on the response code matching App.SUCCESS_CODE.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(PARAMS_ORDER, orderId);
        LogUtils.e(TAG, "payByWalletSDK: start " + TAG);
        HttpUtil.payChargeOrderWallet(params, new JsonCallback<ResponseBean>() {

            @Override
            protected void onResult(ResponseBean result) {
                LogUtils.e(TAG, "payByWalletSDK: " + TAG + " Wallet back  ");
                // A null result and a non-success code both become the same "result error" with
                // code -1, so the caller cannot tell them apart.
                if (result != null) {
                    if (result.code == App.SUCCESS_CODE) {
                        callback.onSuccess("", encoder);
                    } else {
                        callback.onError("result error", -1, encoder);
                    }
                } else {
                    callback.onError("result error", -1, encoder);
                }
            }


            @Override
            public void onError(Response<ResponseBean> response) {
                // Transport failures pass the HTTP response message through, also with code -1.
                callback.onError(response.message(), -1, encoder);

            }
        });
    }

    /**
     * 统一化所有支付订单提交
     *
     * @param type    商品类型
     * @param encoder 支付方式
     * @param orderId 订单号
     */
    public static void payOrder(String type, String encoder, String orderId, OnPayCallback callback) {
        // A null encoder makes this string switch throw NullPointerException. An unknown value is
        // only logged and the callback is never invoked, so a caller waiting on it gets no answer.
        switch (encoder) {
            case PAY_WX://微信支付
                payByWXSDK(type, encoder, orderId, callback);
                break;
            case PAY_ALi://支付宝支付
                payByAliSDK(type, encoder, orderId, callback);
                break;
            case PAY_WALLET://钱包支付
                payByWalletSDK(type, encoder, orderId, callback);
                break;
            case PAY_BANK_CARD://银行卡方式支付
                payByBankCardSDK(type, encoder, orderId, callback);
                break;

            default:
                LogUtils.e("payUtils", "payOrder:不支持的支付方式!");

        }
    }

    private static void payByBankCardSDK(String type, String encoder, String orderId, OnPayCallback callback) {
    }

    private static void payByWXSDK(String type, String encoder, String orderId, OnPayCallback callback) {
        // Fails at once with code -1, before any network call, when the app is missing; the
        // message asks the user to install it.
        if (!CommonUtil.isWxAppInstalled(App.getContext())) {
            callback.onError("请安装微信", -1, encoder);
            return;
        }

        // The WeChat request carries both the order number and the goods type under "type".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(PARAMS_ORDER, orderId);
        params.put("type", type);
        LogUtils.e(TAG, "payByAliSDK: start " + TAG);
        HttpUtil.payChargeOrderByWX(params, new NetStringCallback<WXOderBackBean>() {

            @Override
            public void onResult(WXOderBackBean result) {
                // A null data field is reported as an empty server response; otherwise the data
                // goes to onSuccess unchanged.
                if (result.getData() == null) {
                    LogUtils.e(TAG, "服务器返回为空");
                    callback.onError("服务器返回为空", -1, encoder);
                } else {
                    callback.onSuccess(result.getData(), encoder);
                }

            }


            @Override
            public void onError(Response<String> response) {
                callback.onError(response.message(), -1, encoder);
                // The caller's callback is notified before the base class's own error handling
                // runs.
                super.onError(response);
            }

            @Override
            public Type getType() {
                // getType tells NetStringCallback which class to parse the response string into;
                // the anonymous TypeToken subclass keeps the generic type at runtime.
                return new TypeToken<WXOderBackBean>() {
                }.getType();
            }
        });
    }

    private static void payByAliSDK(String type, String encoder, String orderId, OnPayCallback callback) {
        // Same install check as the WeChat path, failing with code -1 before any request.
        if (!CommonUtil.isAliPayInstalled(App.getContext())) {
            callback.onError("请安装支付宝", -1, encoder);
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", type);
        params.put(PARAMS_ORDER, orderId);
        LogUtils.e(TAG, "payByAliSDK: start " + TAG);
        HttpUtil.payChargeOrderByAli(params, new NetStringCallback<NetPayBackBean>() {

            @Override
            public void onResult(NetPayBackBean result) {
                // A null result and an empty data string are both treated as an empty server
                // response.
                if (result == null || StringUtil.isEmpty(result.getData())) {
                    LogUtils.e(TAG, "服务器返回为空");
                    callback.onError("服务器返回为空", -1, encoder);
                } else {
                    callback.onSuccess(result.getData(), encoder);
                }

            }


            @Override
            public void onError(Response<String> response) {
                callback.onError(response.message(), -1, encoder);
                super.onError(response);
            }

            @Override
            public Type getType() {
                return new TypeToken<NetPayBackBean>() {
                }.getType();
            }
        });


    }
}
