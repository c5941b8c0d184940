package com.ixvador.qijianghelp.activity.videorecord.listener;

/**
 * A plain click callback from a custom view to its host.
 */
public interface OnClickCallbackListener {
    void callBack();
}
