/*
 * Shows a centered, non-cancelable prompt asking whether to delete an address, set up through
 * BaseDialog's getLayout, findView, setListener and initView overrides. Both buttons close the
 * dialog first and then report to the registered OnDialogClickListener. The confirm flag tells the
 * cancel button (false) from the confirm button (true).
 */
package com.ixvador.qijianghelp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.miaoyin.R;
import com.koloce.kulibrary.base.BaseDialog;

/**
 * 删除地址确认弹窗
 */
public class DeleteDialog extends BaseDialog {

    private TextView mTvTitle;
    private TextView mAgreeAgreementTv;
    private TextView mCancelBtn;
    private TextView mMakeSureBtn;
    private OnDialogClickListener onDialogClickListener;
    /**
     * Prompt text. It is passed through Html.fromHtml in initView, so any HTML markup in it is
     * rendered rather than shown literally.
     */
    private String agreeAgreement = "确定删除该地址？";

    public DeleteDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        // Reuses the agreement dialog layout. initView hides its title view and restyles its
        // message view for the delete prompt.
        return R.layout.dialog_user_agreement;
    }

    @Override
    protected void findView() {
        mTvTitle = findViewById(R.id.mTvTitle);
        mAgreeAgreementTv = findViewById(R.id.mAgreeAgreementTv);
        mCancelBtn = findViewById(R.id.mCancelBtn);
        mMakeSureBtn = findViewById(R.id.mMakeSureBtn);
    }

    @Override
    protected void setListener() {
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed. With no listener set, a tap just closes it.
                dismiss();
                if (onDialogClickListener != null) {
                    // mContent is passed as the Context argument, and false marks the cancel
                    // choice.
                    onDialogClickListener.onClick(DeleteDialog.this, mContent, v, false);
                }
            }
        });
        mMakeSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onClick(DeleteDialog.this, mContent, v, true);
                }
            }
        });
    }

    @Override
    protected void initView() {
        setGravityType(GravityType.MIDDLE);
        // Back presses do not close it, so the user leaves it through the two buttons, each of
        // which notifies the listener.
        setCancelable(false);
        Spanned str = Html.fromHtml(agreeAgreement);
        mAgreeAgreementTv.setText(str);
        mAgreeAgreementTv.setTextSize(17);
        mAgreeAgreementTv.setGravity(Gravity.CENTER_HORIZONTAL);
        mAgreeAgreementTv.setTextColor(getContext().getResources().getColor(com.ixvador.uilibrary.R.color.tab_bottom_selected));
        mTvTitle.setVisibility(View.GONE);
    }

    /**
     * Despite the name, the one listener registered here receives both cancel and confirm taps. A
     * later call replaces the earlier listener.
     */
    public void setOnOkClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        /**
         * confirm is true for the confirm button and false for cancel, and context is the dialog's
         * mContent.
         */
        void onClick(Dialog dialog, Context context, View v, boolean confirm);
    }
}
