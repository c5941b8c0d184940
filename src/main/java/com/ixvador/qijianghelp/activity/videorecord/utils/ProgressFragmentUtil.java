/*
 * Keeps at most one horizontal progress dialog for a long run. showLoadingProgress builds a new
 * dialog that cannot be cancelled, running from 0 to 100. updateGenerateProgress moves its bar,
 * and dismissLoadingProgress closes it and clears the reference. Calls made while no dialog exists
 * do nothing.
 */
package com.ixvador.qijianghelp.activity.videorecord.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Progress dialog of a video generate/process run: a title, the percentage and a cancel button
 * that reports onStop to the listener.
 */
public class ProgressFragmentUtil {
    private Context mContext;
    private String mTitle;
    private ProgressDialog mDialog;

    public ProgressFragmentUtil(Context context, String title) {
        mContext = context;
        mTitle = title;
    }

    public void showLoadingProgress(final IProgressListener listener) {
        // Closing the earlier dialog first keeps only one on screen. Without it, a second show
        // would leave the first dialog up with no reference left to dismiss it.
        dismissLoadingProgress();
        mDialog = new ProgressDialog(mContext);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setTitle(mTitle);
        mDialog.setMax(100);
        mDialog.setProgress(0);
        // Back presses and outside taps are refused, so the cancel button is the only way out that
        // reaches onStop.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onStop();
                }
            }
        });
        mDialog.show();
    }

    /**
     * @param progress 0 to 100
     */
    public void updateGenerateProgress(int progress) {
        if (mDialog != null) {
            mDialog.setProgress(progress);
        }
    }

    public void dismissLoadingProgress() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Clearing the field makes later updateGenerateProgress calls no-ops instead of touching a
        // closed dialog.
        mDialog = null;
    }

    public interface IProgressListener {
        /**
         * The user cancelled the run.
         */
        void onStop();
    }
}
