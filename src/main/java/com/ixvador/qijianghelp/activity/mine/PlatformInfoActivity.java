/*
 * Shows a fixed web page inside a ProgressWebView below a titled top bar, with no other logic.
 */
package com.ixvador.qijianghelp.activity.mine;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.view.ProgressWebView;
import com.ixvador.qijianghelp.view.TopBar;

public class PlatformInfoActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.mWebView)
    ProgressWebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_info;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("平台信息");
        mTopBar.initListener();

        // The address is hard-coded and loaded once, when the view is set up.
        mWebView.loadUrl("https://www.baidu.com/");
    }

    @Override
    protected void initListener() {

    }
}
