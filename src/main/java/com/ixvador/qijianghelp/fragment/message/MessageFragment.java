/*
 * Shows a message menu with two rows that each open a separate screen. initView attaches the click
 * listeners: the first row opens the help messages activity and the second opens the system
 * messages activity. initListener has no work to do.
 */
package com.ixvador.qijianghelp.fragment.message;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.activity.message.MessageHelpActivity;
import com.ixvador.qijianghelp.activity.message.MessageSystemActicity;
import com.ixvador.qijianghelp.base.BaseFragment;

public class MessageFragment extends BaseFragment {
  @BindView(R.id.messagekefu)
    LinearLayout linearLayoutKefu;
  @BindView(R.id.messageSys)
    LinearLayout linearLayoutSys;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_messageinfo;
    }

    @Override
    protected void initView(View mView)
    {
        // Both rows come from view binding, so they must exist in the layout before these
        // listeners are set.
        linearLayoutKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(MessageHelpActivity.class);
            }
        });
        linearLayoutSys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity(MessageSystemActicity.class);
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
