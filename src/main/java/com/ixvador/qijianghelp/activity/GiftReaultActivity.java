/*
 * A BaseActivity that only supplies R.layout.activity_gift_reault as its layout; its view and
 * listener setup hooks are empty, so the screen shows that layout unchanged.
 */
package com.ixvador.qijianghelp.activity;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.base.BaseActivity;

public class GiftReaultActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_reault;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }
}
