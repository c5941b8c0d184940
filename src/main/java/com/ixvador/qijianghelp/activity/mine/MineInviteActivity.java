/*
 * Shows a screen with a titled toolbar and a back action. It wires no listeners and loads no data.
 */
package com.ixvador.qijianghelp.activity.mine;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.view.TopBar;

/**
 * 邀请好友
 */
public class MineInviteActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_invite;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("邀请好友");
        toolbar.setLeftClick();
    }

    @Override
    protected void initListener() {

    }
}
