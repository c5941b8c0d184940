/*
 * Shows the user agreement screen, with a top bar above a web view. invoke starts the screen with
 * an integer type extra, and initView reads that value back with a default of 0 before titling the
 * bar and setting up its listener.
 */
package com.ixvador.qijianghelp.activity.common;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.view.TopBar;

/**
 * 功能：用户协议
 */
public class AgreementActivity extends BaseActivity {

    private static final String AGREEMENT_TYPE = "AGREEMENT_TYPE";

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.mWebView)
    QMUIWebView mWebView;

    /**
     * The type is stored under AGREEMENT_TYPE, which is the same key initView reads, so any caller
     * should go through here.
     */
    public static void invoke(Context context, int type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra(AGREEMENT_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        int type = getIntent().getIntExtra(AGREEMENT_TYPE, 0);
        mTopBar.setTitle("用户协议");
        mTopBar.initListener();
    }

    @Override
    protected void initListener() {

    }

}
