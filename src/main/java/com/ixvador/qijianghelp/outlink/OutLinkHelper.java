/*
 * Turns links whose scheme starts with "shabang" into in-app actions: checkUrl filters the links,
 * and doNext sends each one, by its host, to a private handler that reads query parameters and
 * opens a screen, shows a dialog or starts a payment. Payments go through PayUtil.payOrder, then
 * getOrderBack, which hands the order to WeChat or Alipay by channel name. The Alipay result
 * returns to the static mHandler. A single static ShareMallDialog is reused across calls as long
 * as it belongs to the current activity.
 */
package com.ixvador.qijianghelp.outlink;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.hutool.core.util.StrUtil;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.koloce.kulibrary.utils.ActivityManager;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.activity.common.UserDetailActivity;
import com.ixvador.qijianghelp.activity.common.VideoDetailListActivity;
import com.ixvador.qijianghelp.activity.live.LivePullActivity;
import com.ixvador.qijianghelp.activity.mine.setting.BankCardActivity;
import com.ixvador.qijianghelp.activity.videorecord.utils.WXHelper;
import com.ixvador.qijianghelp.bean.ActionBean;
import com.ixvador.qijianghelp.bean.FloatingBean;
import com.ixvador.qijianghelp.bean.PayResult;
import com.ixvador.qijianghelp.bean.VideoZoneBean;
import com.ixvador.qijianghelp.dialog.ShareDialog;
import com.ixvador.qijianghelp.dialog.ShareMallDialog;
import com.ixvador.qijianghelp.listener.MyUMShareListener;
import com.ixvador.qijianghelp.listener.OnPayCallback;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.PayUtil;
import com.ixvador.qijianghelp.utils.ShareHelper;
import com.ixvador.qijianghelp.utils.ToastUtil;
import com.ixvador.qijianghelp.wxapi.PayReqBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OutLinkHelper {
    /**
     * 前缀
     */
    public static final String PROTOCOL_PREFIX = "shabang";
    /**
     * 用户个人页
     */
    public static final String HOST_USER = "user";

    /**
     * 视频详情页
     */
    public static final String HOST_VIDEO = "video";

    /**
     * 商圈首页
     */
    public static final String HOST_HOME = "homepage";
    /**
     * 支付方式
     */
    public static final String HOST_PAY = "pay";
    /**
     * 返回至个人中心
     */
    public static final String HOST_BACK = "goback";
    /**
     * 分享
     */
    public static final String SHARE = "share";
    /**
     * id参数
     */
    public static final String USER_ID = "id";
    /**
     * 个人中心
     */
    public static final String USER_CENTER = "usercenter";
    /**
     * 打开直播间
     */
    public static final String LIVE = "live";
    /**
     * 回到订单页，关闭
     */
    public static final String HOST_GOBACKROOT = "gobackRoot";
    /**
     * 订单类型参数
     */
    public static final String PARAM_TYPE = "type";
    /**
     * 支付方式参数
     */
    public static final String PARAM_PAY_TYPE = "pay_type";
    /**
     * 订单号参数
     */
    public static final String PARAM_ORDER = "order_sn";
    /**
     * 添加银行卡
     */
    public static final String ADD_BANK = "addbank";
    /**
     * 关闭当前页
     */
    public static final String FORWARD = "forward";
    /**
     * 分享的标题
     */
    public static final String SHARE_TITLE = "title";
    /**
     * 分享的链接
     */
    public static final String SHARE_LINK = "link";
    /**
     * 分享的封面
     */
    public static final String SHARE_COVER = "cover";
    /**
     * Shared across calls so repeated share links reuse one dialog; shareDialog rebuilds it when
     * it is null or was created for a different activity.
     */
    private static ShareMallDialog shareDialog;
    /**
     * Receives Alipay results posted from the worker thread in getOrderBack; only what == 4097 is
     * handled, the same value the sender sets, and obj must be the Map returned by payV2.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付宝支付结果
                case 4097:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast(App.getContext(), "支付成功");
                        // On success an ActionBean(1) is broadcast over EventBus so subscribers
                        // can react; failures only show a toast.
                        EventBus.getDefault().post(new ActionBean(1));
                    } else {
                        ToastUtil.showToast(App.getContext(), "操作失败,请重试");
                    }
                    break;
            }
        }
    };
    private static final String TAG = "OutLinkHelper";

    public static boolean checkUrl(Uri url) {
        //判断是否外链指定协议
        String scheme = url.getScheme();
        return scheme != null ?
                scheme.startsWith(OutLinkHelper.PROTOCOL_PREFIX) : false;
    }

    public static void doNext(Activity mActivity, Uri uri) {
        String host = uri.getHost();
        if (host == null || StringUtil.isEmpty(host)) {
            return;
        }
        // The String switch compares hosts exactly, so "gobackRoot" must keep its casing to match
        // HOST_GOBACKROOT.
        switch (host) {
            case HOST_USER:
                //去用户个人页
                toUserActivity(mActivity, uri);
                break;
            case LIVE:
                toLiveWindow(mActivity, uri);
                break;
            case HOST_VIDEO:
                //去视频播放
                toVideoActivity(mActivity, uri);
                break;
            case HOST_HOME:

                //去商圈首页商品
                toMallPAge(mActivity, uri);

                break;
            case HOST_PAY:

                //支付
                alertPayDialog(mActivity, uri);

                break;

            // "goback" and "usercenter" fall through to the same handler.
            case HOST_BACK:
            case USER_CENTER:

                //去个人中心
                toUserCenterActivity(mActivity, uri);

                break;

            case HOST_GOBACKROOT:
                //回到订单页
                ActivityManager.getInstance().finishActivity(OutLinkActivity.class);
                break;
            case ADD_BANK:
                toAddBank(mActivity, uri);
                break;
            case SHARE:
                shareDialog(mActivity, uri);
                break;

            case FORWARD:
                forward(mActivity, uri);
                break;
            default:
                ToastUtil.showToast(mActivity, "uri参数错误!");
                break;
        }
    }

    /**
     * Closes the calling activity; the URI's parameters are ignored.
     */
    private static void forward(Activity mActivity, Uri uri) {
        mActivity.finish();
    }

    /**
     * Needs type, order_sn and pay_type all present; if any is empty the link is ignored without
     * feedback.
     */
    private static void alertPayDialog(Activity mActivity, Uri uri) {

        String type = uri.getQueryParameter(PARAM_TYPE);
        String order = uri.getQueryParameter(PARAM_ORDER);
        String payType = uri.getQueryParameter(PARAM_PAY_TYPE);

        if (StringUtil.isEmpty(type)
                || StringUtil.isEmpty(order)
                || StringUtil.isEmpty(payType)) {
            return;
        }

        PayUtil.payOrder(type, payType, order, new OnPayCallback() {

            @Override
            public void onSuccess(Object object, String type) {
                // The callback's type string is the payment channel that getOrderBack switches on,
                // e.g. "wxpay" or "alipay".
                getOrderBack(mActivity, object, type);
            }

            @Override
            public void onError(String error, int type, String payType) {
                ToastUtil.showToast(App.getContext(), "生成订单失败:" + error + "===" + type + "===" + payType);
            }
        });

    }

    /**
     * Title and cover come from getQueryParameter, which decodes them, but link is cut from the
     * raw URI text.
     */
    private static void shareDialog(Activity activity, Uri uri) {

        String title = uri.getQueryParameter(SHARE_TITLE);
        String link = StrUtil.subBetween(uri.toString(),SHARE_LINK+"=","&"+SHARE_COVER);
        String cover = uri.getQueryParameter(SHARE_COVER);
        LogUtils.e("devlog", title + ">>>" + link + ">>>" + cover);

        if (StringUtil.isEmpty(title)
                || StringUtil.isEmpty(link)
                || StringUtil.isEmpty(cover)
        ) {
            return;
        }

        // The dialog's context is mapped back to its activity; a dialog tied to an earlier
        // activity is replaced so it is not shown on a different window.
        if (shareDialog==null || ActivityUtils.getActivityByContext(shareDialog.getContext())!=activity){
            shareDialog=new ShareMallDialog(activity);
        }
        // The listener is set again on every call so that it captures this link's title, link and
        // cover, not the ones from a reused dialog's last use.
        shareDialog.setOnOkClickListener(new ShareDialog.OnDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, Context context, View v, int page) {
                // Page 1 is WeChat per the comment below; page 2 is passed through as-is, and any
                // other page leaves the dialog open.
                switch (page) {
                    case 1:
                        //微信
                        ShareHelper.shareMall(activity, 1, title, link, cover, new MyUMShareListener(context));
                        shareDialog.dismiss();
                        break;
                    case 2:
                        ShareHelper.shareMall(activity, 2, title, link, cover, new MyUMShareListener(context));
                        shareDialog.dismiss();
                        break;
                }
            }
        });
        shareDialog.show();

    }

    /**
     * Picks the client step by channel name; the form of object depends on the channel: a
     * PayReqBean for "wxpay", and for "alipay" its String.valueOf text is used as the order
     * string.
     */
    private static void getOrderBack(Activity mActivity, Object object, String type) {

        switch (type) {

            case "wxpay":
                // If the object is not a PayReqBean, no request is sent and nothing is shown.
                if (object instanceof PayReqBean) {

                    PayReqBean payReqBean = (PayReqBean) object;
                    PayReq req = new PayReq();
                    req.appId = payReqBean.getAppId();
                    req.partnerId = payReqBean.getPartnerId();
                    req.prepayId = payReqBean.getPrepayId();
                    req.nonceStr = payReqBean.getNonceStr();
                    // PayReq holds every field as a String, so the numeric timestamp is converted
                    // here.
                    req.timeStamp = String.valueOf(payReqBean.getTimestamp());
                    req.packageValue = payReqBean.getPackageValue();
                    req.sign = payReqBean.getSign();
                    WXHelper.getIwxapi().sendReq(req);
                    LogUtils.e(TAG, "onSuccess: " + payReqBean);
                }
                break;
            case "alipay":

                final String orderInfo = String.valueOf(object);   // 订单信息
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // payV2 blocks until the user finishes in Alipay, so it runs on the thread
                        // started below, and the result is handed to mHandler rather than handled
                        // on this thread.
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());

                        Message msg = new Message();
                        // Must equal the case value in mHandler.handleMessage, or the result is
                        // dropped.
                        msg.what = 4097;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 在子线程中调用支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            case "credit":
                // The credit channel needs no client step; success is only announced.
                ToastUtil.showToast(App.getContext(), "充值成功");
                break;
            case "unionPay":
                break;
        }
    }


    /**
     * 去用户个人页
     */
    private static void toUserActivity(Activity context, Uri uri) {
        // Reads the "id" query parameter and passes it on as the "userId" extra.
        String id = uri.getQueryParameter(USER_ID);
        if (StringUtil.isEmpty(id)) {
            ToastUtil.showToast(context, "id = null!!!");
        } else {
            Intent intent = new Intent(context, UserDetailActivity.class);
            intent.putExtra("userId", id);
            context.startActivity(intent);
        }
    }
    /**
     * 去个人中心
     */
    private static void toUserCenterActivity(Activity activity, Uri uri) {
        // Any activity other than MainActivity is finished first, so the back stack does not
        // return to it after MainActivity opens.
        if (!(activity instanceof MainActivity)) {
            activity.finish();
        }
        MainActivity.invoke(activity, 3);
    }

    /**
     * The URI is not read; what opens depends only on the server's floating data.
     */
    private static void toLiveWindow(Activity activity, Uri uri) {


        HttpUtil.getFloating(new JsonCallback<ResponseBean<FloatingBean>>() {
            @Override
            protected void onResult(ResponseBean<FloatingBean> result) {
                // When getLiveing() is 1, the live room of the returned user opens; otherwise the
                // returned video list, if there is one, opens in the video list screen, and a null
                // list gives a "no videos" toast.
                if (result.data.getLiveing() == 1) {
                    LivePullActivity.invoke(activity, result.data.getUser_id());
                } else {
                    List<FloatingBean.ListBean> dataList = result.data.getList();
                    if (dataList != null) {
                        VideoDetailListActivity.invoke(
                                activity,
                                18,
                                createItema(dataList),
                                0,
                                1,
                                true);
                    } else {
                        ToastUtils.showShort("暂无视频");
                    }
                }
            }
        });


    }

    /**
     * Converts each floating video item, in the same order, into a VideoZoneBean, e.g. 3 items
     * give a list of 3; null input gives an empty list, not null.
     */
    private static List<VideoZoneBean> createItema(List<FloatingBean.ListBean> data) {
        if (data == null) return new ArrayList<>();
        List<VideoZoneBean> items = new ArrayList<>(data.size());
        for (int i = 0; i < data.size(); i++) {
            items.add(VideoZoneBean.parseByFloatingVideo(data.get(i)));
        }
        return items;
    }


    /**
     * 去视频播放
     */
    private static void toVideoActivity(Activity context, Uri uri) {
        // Uses the same "id" parameter as the user page, but sends it as the "videoId" extra.
        String id = uri.getQueryParameter(USER_ID);
        if (StringUtil.isEmpty(id)) {
            ToastUtil.showToast(context, "id = null!!!");
        } else {
            Intent intent = new Intent(context, VideoDetailActivity.class);
            intent.putExtra("videoId", id);
            context.startActivity(intent);
        }
    }

    private static void toMallPAge(Activity context, Uri uri) {
        // Reuses MainActivity.invoke, like toUserCenterActivity, but with 2 instead of 3; the
        // current activity is not finished here.
        MainActivity.invoke(context, 2);
    }


    private static void toAddBank(Activity activity, Uri uri) {
        // Started through ActivityUtils without the passed activity, and the URI is not read.
        ActivityUtils.startActivity(BankCardActivity.class);
    }



}
