/*
 * Edits the user's nickname: the "content" extra prefills the field, and tapping save trims the
 * input, rejects an empty result with a toast, and otherwise posts a ChangeUserNameEvent on the
 * default EventBus and closes. The new name reaches the caller only through that event, so a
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
import com.ixvador.qijianghelp.event.ChangeUserNameEvent;
import com.ixvador.qijianghelp.view.TopBar;

import org.greenrobot.eventbus.EventBus;

public class ChangeUserNameActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.mUserNameEv)
    EditText mUserNameEv;
    @BindView(R.id.mSaveTv)
    TextView mSaveTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_user_name;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle("修改昵称");
        mTopBar.initListener();
        if (getIntent() != null) {
            String content = getIntent().getStringExtra("content");
            mUserNameEv.setText(content);
        }
    }

    @Override
    protected void initListener() {

    }


    @OnClick(R.id.mSaveTv)
    public void onViewClicked() {
        String userName = mUserNameEv.getText().toString().trim();
        // A name made only of whitespace trims to empty and is refused, so the screen stays open.
        if (StringUtil.isEmpty(userName)) {
            toast("昵称不能为空");
            return;
        }
        EventBus.getDefault().post(new ChangeUserNameEvent(userName));
        finish();
    }
}
