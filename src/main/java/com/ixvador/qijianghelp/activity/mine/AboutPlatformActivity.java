/*
 * Shows the about screen with a titled top bar and two tappable items. Butter Knife's generated
 * binding sends taps on item1 and item2 to onViewClicked, which switches on the view id.
 */
package com.ixvador.qijianghelp.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.view.SelectItemView;
import com.ixvador.qijianghelp.view.TopBar;

public class AboutPlatformActivity extends BaseActivity {

    @BindView(R.id.item2)
    SelectItemView item2;
    @BindView(R.id.item1)
    SelectItemView item1;
    @BindView(R.id.mCopyrightTv)
    TextView mCopyrightTv;
    @BindView(R.id.mTopBar)
    TopBar mTopBar;

    @BindView(R.id.appName)
    TextView appName;
    @BindView(R.id.versionName)
    TextView versionName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_platform;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("关于我们");
        mTopBar.initListener();
    }

    @Override
    protected void initListener(){

    }

    @OnClick({R.id.item1, R.id.item2})
    public void onViewClicked(View view) {
        // A tap on item1 does nothing here. A tap on item2 opens PlatformInfoActivity through the
        // base class helper toNextActivity.
        switch (view.getId()) {
            case R.id.item1:
                break;
            case R.id.item2:
                toNextActivity(PlatformInfoActivity.class);
                break;
        }
    }

}
