/*
 * Shows the user agreement page from the server in a WebView, with the URL passed through
 * APIS.addWebUrlToken. A plain WebViewClient keeps link navigation inside this WebView instead of
 * handing it to an external browser.
 */
package com.ixvador.qijianghelp.activity.mine.setup;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.APIS;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.view.TopBar;

/**
 * 用户协议（服务器网页）
 */
public class YongHuXieYiActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar toolbar;
    @BindView(R.id.wv_webview1)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yong_hu_xie_yi;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("用户协议");
        toolbar.setLeftClick();
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(APIS.addWebUrlToken(APIS.HOST + "/dist/#/Agreement/1"));
    }

    @Override
    protected void initListener() {

    }
}
