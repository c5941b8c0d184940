/*
 * Shows a single answer page whose TopBar title is a fixed question, with the bar's left action
 * set up through setLeftClick.
 */
package com.ixvador.qijianghelp.activity.message;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.view.TopBar;

/**
 * 点击消息回答   界面
 */
public class MessageAnswerActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_message_answer;
    }

    @Override
    protected void initView() {

        // The title is a fixed string and does not change with the row that opened this screen.
        toolbar.setTitle("1、可以更改登录方式嘛？");
        toolbar.setLeftClick();
    }

    @Override
    protected void initListener() {

    }


}
