/*
 * Shows the current user's avatar, nickname, signature and ID, loaded through UserMsgPresenter,
 * and saves edits made on child screens. Tapping a row opens that row's editor with the current
 * text in "content". The edited value comes back as an EventBus event, and save() sends it as a
 * one-field HttpUtil.editUserInfo request and then reloads the user through the presenter.
 * Registration on the bus in initView is undone in onDestroy.
 */
package com.ixvador.qijianghelp.activity.mine.chang;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.koloce.kulibrary.utils.http.exception.MyException;
import com.lzy.okgo.model.Response;
import com.ixvador.qijianghelp.activity.mine.chang.presenter.IUserMsgView;
import com.ixvador.qijianghelp.activity.mine.chang.presenter.UserMsgPresenter;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.bean.UserMsgBean;
import com.ixvador.qijianghelp.event.ChangeSignatureEvent;
import com.ixvador.qijianghelp.event.ChangeUserNameEvent;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.view.TopBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑资料：昵称、签名（由 ChangeUserNameActivity / ChangeSignatureActivity 通过 EventBus 传回后保存），二维码名片
 */
public class EditProfileActivity extends BaseActivity implements IUserMsgView {

    private ImageView mAvatarIv;
    private TextView mNicknameTv;
    private TextView mSignatureTv;
    private TextView mIdTv;
    private UserMsgPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void initView() {
        TopBar topBar = findViewById(R.id.mTopBar);
        topBar.setTitle("编辑资料");
        topBar.setLeftClick();
        mAvatarIv = findViewById(R.id.mAvatarIv);
        mNicknameTv = findViewById(R.id.mNicknameTv);
        mSignatureTv = findViewById(R.id.mSignatureTv);
        mIdTv = findViewById(R.id.mIdTv);
        // Registers before any editor can be opened, so no event is missed; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mPresenter = new UserMsgPresenter(this, this);
        mPresenter.getUserMsg();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.mNicknameLl).setOnClickListener(v -> edit(ChangeUserNameActivity.class, mNicknameTv));
        findViewById(R.id.mSignatureLl).setOnClickListener(v -> edit(ChangeSignatureActivity.class, mSignatureTv));
        findViewById(R.id.mQrCodeLl).setOnClickListener(v -> toNextActivity(QRCodeCardActivity.class));
    }

    private void edit(Class<?> cls, TextView current) {
        Intent intent = new Intent(mActivity, cls);
        // The editor starts from the value shown here, which is empty if the user has not loaded
        // yet.
        intent.putExtra("content", current.getText().toString());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserName(ChangeUserNameEvent event) {
        save("nickname", event.getUserName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignature(ChangeSignatureEvent event) {
        // The signature travels under the field name "content", the same field that getUserMsg
        // shows through getContent.
        save("content", event.getSignature());
    }

    /**
     * Sends only the one changed field, for example {nickname=Tom}. On success it shows the server
     * message and sets the needFresh result; on error it shows the server's error message. Both
     * paths close the loading view.
     */
    private void save(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        showLoading();
        HttpUtil.editUserInfo(params, new JsonCallback<ResponseBean<Object>>() {
            @Override
            protected void onResult(ResponseBean<Object> result) {
                dissmissLoading();
                toast(result.msg);
                // MineFragment reloads the user when it sees needFresh
                setResult(RESULT_OK, new Intent().putExtra("needFresh", true));
                // Reloads from the server so the screen shows the saved values, not just the text
                // that was typed.
                mPresenter.getUserMsg();
            }

            @Override
            public void onError(Response<ResponseBean<Object>> response) {
                super.onError(response);
                dissmissLoading();
                toast(((MyException) response.getException()).getErrorBean().msg);
            }
        });
    }

    @Override
    public void getUserMsg(UserMsgBean userMsg) {
        // A null user leaves whatever the views already show.
        if (userMsg != null) {
            Glide.with(this).load(userMsg.getAvatar()).placeholder(R.mipmap.icon_edit_profile).into(mAvatarIv);
            mNicknameTv.setText(userMsg.getNickname());
            mSignatureTv.setText(userMsg.getContent());
            mIdTv.setText("ID:" + userMsg.getId());
        }
    }

    @Override
    public void onHttpStart() {
        showLoading();
    }

    @Override
    public void onHttpSuccess(Object data) {

    }

    @Override
    public void onHttpFinish() {
        dissmissLoading();
    }

    @Override
    protected void onDestroy() {
        // Without this the bus would keep a reference to the finished activity and still deliver
        // events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
