/*
 * Wraps a spinner ProgressDialog for video editing. The user cannot dismiss it by back or by
 * touching outside; only dismissProgressDialog closes it.
 */
package com.ixvador.qijianghelp.activity.videorecord.cut;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 视频编辑的等待对话框
 */
public class ProgressDialogUtil {

    private ProgressDialog mProgressDialog;

    private Context mContext;

    public ProgressDialogUtil(Context context) {
        mContext = context;
    }

    public void showProgressDialog() {
        // Each call creates a new dialog and overwrites the reference. Only the latest dialog is
        // reachable by dismiss and setMessage.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

    }

    public void dismissProgressDialog() {
        // Dismissing or setting a message before the first show does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void setProgressDialogMessage(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
        }
    }
}
