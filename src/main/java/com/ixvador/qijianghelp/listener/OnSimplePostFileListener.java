/*
 * Adapter for OnPostFileListener that ignores progress and never cancels an upload.
 */
package com.ixvador.qijianghelp.listener;

public abstract class OnSimplePostFileListener implements OnPostFileListener {

    @Override
    public void onProgress(double progress) {

    }

    /**
     * 是否取消上传
     */
    @Override
    public boolean isCancel() {
        return false;
    }
}
