package com.ixvador.qijianghelp.listener;

import java.util.List;

/**
 * Progress and result of uploading several files one after the other (PostFileHelper.postFiles).
 */
public interface OnPostFilesListener {
    void onStart();

    /**
     * @param postIndex index of the file now being uploaded
     */
    void onPostIndex(int postIndex);

    void onProgress(double progress);

    /**
     * @param urls the uploaded files' URLs (files that failed are skipped; null if none succeeded)
     */
    void onSuccess(List<String> urls);

    void onFailed(String message);

    /**
     * 是否取消上传
     */
    boolean isCancel();

    void onFinish();
}
