/*
 * Shows one in-app web page in a WebView, choosing its address and top-bar title from the integer
 * "type" extra in initView and loading it in initListener with a token added by
 * APIS.addWebUrlToken, so url must already be set by initView when initListener runs. The field
 * url is shared: initView, the goods-link request and the link interceptor write it, and the
 * JavaScript bridge reads it to decide whether to hand out the session token. File inputs on the
 * page open an image picker with request code 100, and onActivityResult passes the chosen Uri to
 * whichever pending ValueCallback fits the SDK level. The activity registers with EventBus in
 * initView and unregisters in onDestroy, reacting to wallet-update and payment-result events.
 */
package com.ixvador.qijianghelp.outlink;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.google.gson.reflect.TypeToken;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.ActionBean;
import com.ixvador.qijianghelp.bean.net.GoodsOutLinkReqBean;
import com.ixvador.qijianghelp.listener.NetStringCallback;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.ToastUtil;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.ixvador.qijianghelp.view.ProgressWebView;
import com.ixvador.qijianghelp.view.TopBar;
import com.ixvador.qijianghelp.wxapi.PayCallbackBean;

import java.io.File;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * intent 传递几个参数 type 决定加载的页面,其中我的橱窗还需要用户Id
 * 参数有：userId intent.getStringExtra("userId")
 * 链接 intent.getStringExtra("link")
 * 广告页面图片指向的链接 intent.getStringExtra("adv")
 */
public class OutLinkActivity extends BaseActivity {
    private static final String TAG = "OutLinkActivity";
    /**
     * Values for the "type" extra read in initView; an unknown value falls to the default case and
     * leaves url null.
     */
    public static final int MY_COUPON = 1;//我的优惠券
    public static final int BUSINESS_ALLIANCE = 2;//生意联盟
    public static final int MY_COLLECT = 3;//我的收藏
    public static final int LATEST_SCAN = 4;//最近浏览
    public static final int MY_ORDER = 5;//我的订单
    public static final int MY_ORDER_PAY = 6;//我的订单 待付款
    public static final int MY_ORDER_SEND = 7;//我的订单 待发货
    public static final int MY_ORDER_RECEIVED = 8;//我的订单 待收货
    public static final int MY_ORDER_COMMENT = 9;//我的订单 评价
    public static final int MY_ORDER_SERVICE = 10;//我的订单 退款/售后
    public static final int UPDATE_ADDRESS = 11;//收货地址
    public static final int WALLET = 12;//我的钱包
    public static final int ABOUT = 13;//关于平台
    public static final int CONTACT = 14;//联系我们
    public static final int ADVICE = 15;//意见反馈
    public static final int GIVE_UP = 16;//赞
    public static final int FANS = 17;//粉丝
    public static final int SHOP = 18;//视频列表
    public static final int FOLLOW = 19;//关注
    public static final int GOOD_DETAIL = 20;//商品详情
    public static final int HELPER = 21;//傻帮助手
    public static final int NOTICE = 22;//通知页面
    public static final int SHOWCASE = 23;//我的橱窗
    public static final int REPLY = 24;//评论回复
    /**
     * intent需要带上
     * int type= intent.getIntExtra("type", 1);
     * String url = intent.getStringExtra("goods_url");
     */
    public static final int LIVING_GOODS = 25;//直播商品链接
    public static final int SHOP_COLLECT = 26;//店铺收藏
    public static final int HTML_LINK = 27;//跳到项目指定的html地址
    public static final int PACT = 28;//注册登录协议
    public static final int ADV = 29;//广告页面图片指向的链接
    public static final int FEEDBACK = 30;//系统反馈
    public static final int SHOPPING_CART = 31;//购物车
    public static final int RELEASE = 32;//我要维修订单
    public static final int REPAIRMAN = 33;//申请维修工人页面


    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    /**
     * Hidden only for MY_COUPON; every other type leaves it as the layout sets it.
     */
    @BindView(com.ixvador.uilibrary.R.id.view)
    View view;
    @BindView(R.id.mWebView)
    ProgressWebView mWebView;
    /**
     * Null until initView or the goods request sets it; the link interceptor also overwrites it
     * with each followed address, which is what getToken checks.
     */
    String url=null;
    /**
     * Stays empty for types that set no title, and then the top bar's visibility is left
     * unchanged.
     */
    String title="";
    /**
     * Single-Uri file callback from openFileChooser, answered in handleCallback only below
     * Lollipop.
     */
    private ValueCallback<Uri> mFilePathCallback;
    /**
     * Multi-Uri file callback from onShowFileChooser, answered in handleCallback on Lollipop and
     * later.
     */
    private ValueCallback<Uri[]> mFilePathCallbackArray;
    private Uri imageUri;
    /**
     * Sent to the server by haveRead on every open, whether or not the extra was given.
     */
    private String read;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_outlink;
    }


    @Override
    protected void initView() {
        // A missing "type" extra defaults to 1, so the page opened is MY_COUPON.
        int type = getIntent().getIntExtra("type", 1);
        read = getIntent().getStringExtra("read");
        String link = getIntent().getStringExtra("link");
        String adv = getIntent().getStringExtra("adv");
        switch (type) {
            // The address comes straight from the "adv" extra and no title is set.
            case ADV://广告页面加载图片
                url = adv;
                break;
            case HELPER://傻帮助手
                url = APIS.HOST + "/dist/#/sbAssistant";
                title = "傻帮助手";
                break;
            case WALLET://我的钱包
                title = "我的钱包";
                url = APIS.HOST + "/dist/#/wallet";
                break;
            case MY_COLLECT://我的收藏
                title = "我的收藏";
                url = APIS.HOST + "/dist/collection.html";
                break;
            case SHOP_COLLECT://店铺收藏
                title = "我的收藏";
                url = APIS.HOST + "/dist/shopcoll.html";
                break;
            case MY_COUPON://我的优惠券
                url = APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=sale.coupon.my";
                view.setVisibility(View.GONE);
                break;
            case BUSINESS_ALLIANCE://生意联盟
                url = APIS.HOST + "/dist/#/settleIn";
                title = "申请入驻";
                break;
            case LATEST_SCAN://浏览历史
                title = "最近浏览";
                url = APIS.HOST + "/dist/#/browsingHistory";
                break;
            case MY_ORDER://我的订单
                // The status query picks the order tab: 0 for MY_ORDER and MY_ORDER_PAY, then 1 to
                // 4 for send, received, comment and service.
                url = APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=order&status=0";
                break;
            case MY_ORDER_PAY://我的订单 待付款
                url = APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=order&status=0";
                break;
            case MY_ORDER_SEND://我的订单 待发货
                url = APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=order&status=1";
                break;
            case MY_ORDER_RECEIVED://我的订单 待收货
                url = APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=order&status=2";
                break;
            case MY_ORDER_COMMENT://我的订单 待评价
                url = APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=order&status=3";
                break;
            case MY_ORDER_SERVICE://我的订单 退款/售后
                url = APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=order&status=4";
                break;
            case UPDATE_ADDRESS://收货地址
                title = "收货地址";
                url = APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member.address";
                break;
            case ABOUT://关于平台
                title = "关于平台";
                url = APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=5";
                break;
            case CONTACT://联系我们
                title = "联系我们";
                url = APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=diypage&id=2";
                break;
            case ADVICE://意见反馈
                title = "意见反馈";
                url = APIS.HOST + "/dist/#/feedback";
                break;
            case FEEDBACK://系统反馈
                title = "系统反馈";
                url = APIS.HOST + "/dist/#/feedbackList";
                break;
            case GIVE_UP://赞
                title = "赞";
                url=APIS.HOST + "/dist/#/zan";
                break;
            case FANS://粉丝列表
                title = "粉丝";
                url = APIS.HOST + "/dist/#/fans?type=1";
                break;
            case SHOP://视频列表
                title = "视频列表";
                url = APIS.HOST + "/dist/#/videocollection";
                break;
            case FOLLOW://关注用户
                title = "关注";
                url = APIS.HOST + "/dist/#/follow";
                break;
            case GOOD_DETAIL://商品详情
                // url stays null here; buildGoodsUrl fetches the real address and loads it itself
                // when the request returns.
                buildGoodsUrl();
                break;
            case NOTICE://系统通知
                url = APIS.HOST + "/dist/#/systemNotify";
                title = "系统通知";
                break;
            case SHOWCASE://我的橱窗
                // The address depends on the "userId" extra compared with the signed-in user.
                buildShowCaseUrl();
                title = "我的橱窗";
                break;
            case REPLY://评论回复
                url = APIS.HOST + "/dist/#/commentBack";
                title = "评论回复";
                break;
            case SHOPPING_CART://购物车
                url = APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=member.cart";
                break;
            case RELEASE://我要维修页面
                url = APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=weixiu.fblist";
                break;
            case REPAIRMAN://申请维修工人页面
                url = APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile&r=weixiu.shenqingwxuser";
                break;
            case PACT://注册登录协议
                url = APIS.HOST + "/dist/#/Agreement/1";
                title = "注册登录协议";
                break;
            case HTML_LINK:
                // Uses the "link" extra as is, with a fixed title.
                url = link;
                title = "设置金额";
                break;
            case LIVING_GOODS://直播商品页面链接
                // Reads "goods_url" rather than "link", and sets no title.
                url = getIntent().getStringExtra("goods_url");
                break;
            default:
                break;
        }
        if (!StringUtil.isEmpty(title)) {
            mTopBar.setTitle(title);
            mTopBar.setVisibility(View.VISIBLE);
        }
        // Back first steps through the WebView's history and closes the activity only when there
        // is none left.
        mTopBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) { // 表示按返回键 时的操作
                    mWebView.goBack(); // 后退
                } else {
                    finish();
                }
            }
        });
        EventBus.getDefault().register(this);
        //标记已读
        haveRead(read);
    }

    /**
     * 标记已读
     *
     * @param type
     */
    private void haveRead(String type) {
        // A result code of 1 is silent; any other code shows the server's msg as a toast.
        HttpUtil.haveRead(type, new JsonCallback<ResponseBean>() {
            @Override
            protected void onResult(ResponseBean result) {
                if (result.code != 1) {
                    ToastUtils.showShort(result.msg);
                }
            }
        });
    }

    private void buildShowCaseUrl() {
        String userId = getIntent().getStringExtra("userId");
        // Own showcase opens the bare page; another user's adds their id, e.g. signed-in user "7"
        // with extra "9" gives HOST + "/dist/#/myGoods?id=9".
        url = APIS.HOST + "/dist/#/myGoods";
        //橱窗 包含两个页面一个是自己的橱窗(编辑橱窗) 一个是他人的橱窗(浏览橱窗)
        if (!(UserHelper.getUserId()).equals(userId)) {
            url = url + "?id=" + userId;
        }

    }

    private void buildGoodsUrl() {
        // The loading view shown here is hidden on every exit: empty id, error, and result.
        showLoading();
        final String id = getIntent().getStringExtra("id");
        if (StringUtil.isEmpty(id)) {
            dissmissLoading();
            return;
        }
        HttpUtil.reqGoodsOutLinkUrl(id, new NetStringCallback<GoodsOutLinkReqBean>() {
            @Override
            public void onError(Response<String> response) {
                // Hides the loading view before the parent callback handles the error.
                dissmissLoading();
                super.onError(response);
            }

            @Override
            public void onResult(GoodsOutLinkReqBean result) {
                // A null result or null data loads nothing; an empty data url shows a toast and
                // the load still goes ahead.
                if (result != null && result.getData() != null) {
                    GoodsOutLinkReqBean.DataBean data = result.getData();
                    if (StringUtil.isEmpty(data.getUrl())) {
                        ToastUtil.showToast(mActivity, "url 错误跳转失败");
                    }
                    url =APIS.generateGoodsOutLinkUrl(data.getUrl());
                    mWebView.loadUrl(url);
                }
                dissmissLoading();
            }

            @Override
            public Type getType() {
                // Gives the parser the full bean type to turn the response string into.
                return new TypeToken<GoodsOutLinkReqBean>() {
                }.getType();
            }
        });
    }

    @Override
    protected void initListener() {
        initWebViewSettings();
        // Exposes ReSetToken to page scripts under the name "token", so a page calls
        // token.getToken() or token.goShopIndex().
        mWebView.addJavascriptInterface(new ReSetToken(), "token");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Addresses that OutLinkHelper.checkUrl accepts are passed to OutLinkHelper.doNext
                // and this load is stopped; any other address gets the token added, is stored in
                // url and is loaded here.
                if (request.getUrl() != null && !TextUtils.isEmpty(request.getUrl().toString())) {
                    //如果出现三方链接则跳到指定页面
                    if (OutLinkHelper.checkUrl(request.getUrl())) {
                        OutLinkHelper.doNext(mActivity, request.getUrl());
                        mWebView.stopLoading();
                    } else {
                        url=APIS.addWebUrlToken(request.getUrl().toString());
                        mWebView.loadUrl(url);
                    }
                }
                // Returns false on every path, including when the request has no usable Uri.
                return false;
            }
        });
        // First load; for GOOD_DETAIL url is still null at this point and the real page arrives
        // later from the goods request.
        mWebView.loadUrl(APIS.addWebUrlToken(url));
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
                // With no history the activity finishes; otherwise the WebView steps back, and
                // false is returned either way.
                if (!webView.canGoBack()) {
                    finish();
                    return false;
                }
                webView.goBack();
                return false;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // Keeps the callback so handleCallback can answer it once the picker returns.
                mFilePathCallback = valueCallback;
                handle();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // An unanswered earlier request gets null first, so the page is not left waiting
                // when a new callback replaces it.
                if (mFilePathCallbackArray != null) {
                    mFilePathCallbackArray.onReceiveValue(null);
                }
                mFilePathCallbackArray = filePathCallback;
                takePhoto();
                // Returning true tells the WebView the result will be delivered later through the
                // stored callback.
                return true;
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only key-down of back with history is consumed; every other event returns false
                // and reaches onKeyDown.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack(); // 后退
                        return true;
                    }
                }
                return false;
            }
        });

    }

    private void handle() {
        // Same picker and request code 100 as takePhoto, so onActivityResult treats both alike.
        Intent intent = new Intent(Intent.ACTION_PICK);
        //只允许选择图片
        intent.setType("image/*");
        startActivityForResult(intent, 100);
    }

    private void takePhoto() {
        // Request code 100 is the only code onActivityResult takes data from.
        Intent intent = new Intent(Intent.ACTION_PICK);
        //只允许选择图片
        intent.setType("image/*");
        startActivityForResult(intent, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (null data) or any other request code still calls handleCallback with
        // null, so a pending file callback is always answered.
        if (requestCode == 100) {
            if (data != null) {
                Uri uri = data.getData();
                handleCallback(uri);
            } else {
                handleCallback(null);
            }
        } else {
            handleCallback(null);
        }
    }

    private void handleCallback(Uri uri) {
        // Lollipop and later answer the array callback with the content Uri; older levels turn it
        // into a file path and answer with a file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mFilePathCallbackArray != null) {
                // Parse the result
                if (uri != null) {
                    mFilePathCallbackArray.onReceiveValue(new Uri[]{uri});
                } else {
                    mFilePathCallbackArray.onReceiveValue(null);
                }
                // Cleared after answering, so a later result cannot deliver to a callback already
                // used.
                mFilePathCallbackArray = null;
            }
        } else {
            if (mFilePathCallback != null) {
                if (uri != null) {
                    String url = getFilePathFromContentUri(uri, getContentResolver());
                    Uri fileUri = Uri.fromFile(new File(url));
                    mFilePathCallback.onReceiveValue(fileUri);
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
                // Cleared after answering, for the same reason as the array callback.
                mFilePathCallback = null;
            }
        }
    }

    /**
     * Looks up the MediaStore DATA column for the Uri and returns the value in the first row,
     * closing the cursor before returning.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, ContentResolver contentResolver) {
        String filePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = contentResolver.query(selectedVideoUri, filePathColumn, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back with WebView history steps back and consumes the key; otherwise doOnBackPressed runs
     * and the event goes on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当点击了物理键的时候   keyeode=那个键的标识  KEYCODE_BACK==物理键的返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); // 后退
            return true;
        }
        doOnBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 配置webview webSettings
     */
    private void initWebViewSettings() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        // JavaScript must be on for the "token" bridge and the page scripts to work.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        // LOAD_NO_CACHE makes each load fetch from the network rather than the cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }


    /**
     * 更新钱包人民币余额数额
     * action=1
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMoney(ActionBean event) {
        // Only action 1 refreshes the wallet balance through UserHelper; null events and other
        // actions are ignored.
        if (event == null) {
            return;
        }
        if (event.getAction() != 1) {
            return;
        }
        //更新钱包
        UserHelper.updateMoney();
    }




    /**
     * <p>
     * EventBus  处理微信支付结果
     *
     * @param payCallbackBean 回调的结果实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayCallbackBean payCallbackBean) {

        if (payCallbackBean == null) {
            return;
        }

        // 0 shows a success toast and -2 only logs; any other code logs errStr and shows a failure
        // toast, since the switch matches by value and the order of default does not matter.
        switch (payCallbackBean.errCode) {

            case 0://支付成功

                ToastUtil.showToast(this, "支付成功");
                break;

            default://支付错误

                LogUtils.e(TAG, "handleWXPay: " + payCallbackBean.errStr);
                ToastUtil.showToast(this, "支付失败");
                break;

            case -2://用户取消
                LogUtils.e(TAG, "用户取消");

                break;
        }
    }


    /**
     * Inner class, so its methods read the activity's current url and mWebView.
     */
    class ReSetToken {
        /** The session token, only for a page of the app's server. */
        @JavascriptInterface
        public String getToken() {
            // Since url follows every intercepted link, the token is given only while the last
            // followed address is on the host, and an empty string otherwise.
            return APIS.isHostUrl(url) ? APIS.getTOKEN() : "";
        }
        /** Called on the bridge's thread: the page is loaded on the UI thread. */
        @JavascriptInterface
        public void goShopIndex(){
           // Loads the shop's mobile index with the token added, as the first page does.
           mWebView.post(() -> mWebView.loadUrl(APIS.addWebUrlToken(APIS.HOST + "/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile")));
        }
    }

}
