/*
 * Confirmation screen reached after certification details are submitted; its only action leads
 * back to the main activity.
 */
package com.ixvador.qijianghelp.activity.mine.validate;

import android.view.View;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.ActivityManager;
import com.ixvador.qijianghelp.MainActivity;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.view.TopBar;

public class ValidateSubmitActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar mTopBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_validate_success;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("提交成功");
        mTopBar.initListener();
    }

    @Override
    protected void initListener() {

    }


    /**
     * Opens MainActivity, then hands its class to ActivityManager.finishAllActivity; the View
     * parameter fits a layout onClick handler.
     */
    public void backClick(View view) {
        toNextActivity(MainActivity.class);
        ActivityManager.getInstance().finishAllActivity(MainActivity.class);
    }
}
