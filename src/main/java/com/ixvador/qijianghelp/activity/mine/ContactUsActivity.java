/*
 * Contact-us screen that supplies only its layout; initView and initListener add no views or
 * listeners of their own.
 */
package com.ixvador.qijianghelp.activity.mine;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.base.BaseActivity;

public class ContactUsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener(){

    }
}
