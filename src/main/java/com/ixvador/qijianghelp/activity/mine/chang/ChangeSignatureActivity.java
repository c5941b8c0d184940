/*
 * Edits the user's signature: the "content" extra prefills the field, and tapping save trims the
 * input, rejects an empty result with a toast, and otherwise posts a ChangeSignatureEvent on the
 * default EventBus before closing. The new text reaches the caller only through that event, so a
 * subscriber has to be registered to receive it.
 */
package com.ixvador.qijianghelp.activity.mine.chang;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.StringUtil;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.event.ChangeSignatureEvent;
import com.ixvador.qijianghelp.view.TopBar;

import org.greenrobot.eventbus.EventBus;

public class ChangeSignatureActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.mSignatureEv)
    EditText mSignatureEv;
    @BindView(R.id.mSaveTv)
    TextView mSaveTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_signature;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("个性签名");
        mTopBar.initListener();
        if (getIntent() != null) {
            String content = getIntent().getStringExtra("content");
            mSignatureEv.setText(content);
        }
    }

    @Override
    protected void initListener() {

    }


    @OnClick(R.id.mSaveTv)
    public void onViewClicked() {
        String signature = mSignatureEv.getText().toString().trim();
        // Input made only of whitespace trims to empty and is rejected, so the screen stays open.
        if (StringUtil.isEmpty(signature)) {
            toast("签名不能为空");
            return;
        }
        EventBus.getDefault().post(new ChangeSignatureEvent(signature));
        finish();

    }
}
