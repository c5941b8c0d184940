package com.ixvador.qijianghelp.listener;

/**
 * Progress and result of one file upload (PostFileHelper).
 */
public interface OnPostFileListener {
    void onStart();

    void onSuccess(String url);

    void onFailed(String message);

    /**
     * 是否取消上传
     */
    boolean isCancel();

    void onFinish();

    void onProgress(double progress);
}
