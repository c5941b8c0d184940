/*
 * Shows one message in a web view with a delete action in the top bar, and reports a confirmed
 * delete back to the list screens. invoke packs the row position and message id into the launching
 * Intent, and initView reads them back and loads a fixed page. Tapping the right-side text opens a
 * confirmation dialog. Its right button dismisses the dialog, posts a DeleteSystemEvent with the
 * stored position and id, then finishes.
 */
package com.ixvador.qijianghelp.activity.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.event.DeleteSystemEvent;
import com.ixvador.qijianghelp.view.ProgressWebView;
import com.ixvador.qijianghelp.view.TopBar;
import com.ixvador.uilibrary.dialog.DialogManager;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;

import org.greenrobot.eventbus.EventBus;

public class SystemMsgDetailsActivity extends BaseActivity {

    private int position;
    private String systemId;

    /**
     * Extra keys shared by invoke and initView. Both sides must use the same constant, or the
     * values read back will be missing.
     */
    private static final String SYSTEM_MSG_POSITION = "SYSTEM_MSG_POSITION";
    private static final String SYSTEM_MSG_ID = "SYSTEM_MSG_ID";

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.mWebView)
    ProgressWebView mWebView;


    public static void invoke(Context context, int position, String systemId){
        Intent intent = new Intent(context, SystemMsgDetailsActivity.class);
        intent.putExtra(SYSTEM_MSG_POSITION, position);
        intent.putExtra(SYSTEM_MSG_ID, systemId);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_msg_details;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("消息详情");
        mTopBar.setRightText("删除");
        mTopBar.initListener();

        // If the position extra is absent, it falls back to 0, and a subscriber would then remove
        // the first row. getStringExtra returns null when the id extra is absent.
        position = getIntent().getIntExtra(SYSTEM_MSG_POSITION, 0);
        systemId = getIntent().getStringExtra(SYSTEM_MSG_ID);

        mWebView.loadUrl("https://www.baidu.com/");
    }

    @Override
    protected void initListener() {
        mTopBar.setOnRightTextClickListener(new TopBar.onRightTextClickListener() {
            @Override
            public void onRightTextClickListener(View view) {
                DialogManager.getUniversalDialogBuilder(mActivity)
                        .setContentTxt("确定删除本条信息吗？")
                        .setRightListener(new OnDialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, Context context, View view) {
                                dialog.dismiss();
                                // Posted before finish(), while the list screen is still
                                // registered. Its ThreadMode.MAIN subscriber receives the event on
                                // the main thread and removes the row at position.
                                EventBus.getDefault().post(new DeleteSystemEvent(position, systemId));
                                finish();
                            }
                        }).build().show();
            }
        });
    }
}
