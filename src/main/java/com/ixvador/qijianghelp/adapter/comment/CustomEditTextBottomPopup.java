/*
 * Bottom input popup for writing a comment or a reply. The owner calls setParameter to pick the
 * target and then show. onShow focuses the field, raises the keyboard and sets up the send button.
 * The button posts the text with HttpUtil and calls the SendCommentSuccess callback on success.
 * Dismissing clears the field, so each show starts empty.
 */
package com.ixvador.qijianghelp.adapter.comment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.koloce.kulibrary.dialog.LoadingDialog;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.lxj.xpopup.core.BottomPopupView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ixvador.qijianghelp.App;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.ToastUtil;
import com.ixvador.qijianghelp.utils.UserHelper;

/**
 * <p>
 * 评论输入的底部弹窗
 */

public class CustomEditTextBottomPopup extends BottomPopupView {

    private EditText mCommentEv;
    private ImageView mSendCommentEv;
    private LoadingDialog loadingDialog;
    /**
     * Id of the comment being replied to; null for a top-level comment.
     */
    private String mAinId;
    private String mPid;
    private String name;
    private int videoId;
    private SendCommentSuccess commentSuccess;


    public void setCommentSuccess(SendCommentSuccess commentSuccess) {
        this.commentSuccess = commentSuccess;
    }

    public CustomEditTextBottomPopup(@NonNull Context context) {
        super(context);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_edittext_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mCommentEv = findViewById(R.id.mCommentEv);
    }

    @Override
    protected void onShow() {
        super.onShow();
        mCommentEv.setFocusableInTouchMode(true);
        mCommentEv.requestFocus();
        // The keyboard request runs 100 ms after onShow, through a Handler on the current thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mCommentEv.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mCommentEv, 0);
            }
        }, 100);
        // Puts the cursor after any existing text.
        mCommentEv.setSelection(mCommentEv.getText().length());

        QMUIRadiusImageView mUserIcon = findViewById(R.id.mUserIcon);

        Glide.with(getContext()).load(UserHelper.getAvatar()).into(mUserIcon);

        mSendCommentEv = findViewById(R.id.mSendCommentEv);
        // setOnClickListener replaces the earlier handler, so setting it on every show does not
        // stack handlers.
        mSendCommentEv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 提交评论
                String content = mCommentEv.getText().toString().trim();
                // Empty or whitespace-only input sends nothing and leaves the popup open.
                if (StringUtil.isEmpty(content)){
                    return;
                }
                String strContent = content;
                if (name != null) {
                    // For name "user1" and text "hi", the sent text is "回复 user1: hi".
                    strContent = "回复 " + name + ": " + content;
                }
                showLoading();
                HttpUtil.releaseVideoComment(mAinId, videoId, mPid, strContent, new JsonCallback<ResponseBean>() {
                    @Override
                    protected void onResult(ResponseBean result) {
                        // The popup closes on every response, success or not. The loading dialog
                        // is closed last.
                        dismiss();
                        if (result.code == App.SUCCESS_CODE) {
                            if (commentSuccess != null) {
                                commentSuccess.success();
                            }
                        } else {
                            ToastUtil.showToast(getContext(), "评论失败!请稍后再试");
                        }
                        dismissLoading();
                    }
                });
            }
        });
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
        mCommentEv.setText("");
        mCommentEv.setHint("期待你的精彩评论哦~");
    }

    /**
     * Must be called before show. A null name sends the text without a reply prefix.
     */
    public void setParameter(String name, int videoId, String mAinId, String mPid) {
        this.videoId = videoId;
        this.mAinId = mAinId;
        this.mPid = mPid;
        this.name = name;
    }


    public interface SendCommentSuccess {
        void success();
    }


    public String getComment() {
        EditText et = findViewById(R.id.mCommentEv);
        return et.getText().toString();
    }


    /**
     * Creates the dialog once, reuses it, and never shows it twice at the same time.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
