/*
 * Holds the one UI listener that generation subclasses read to report progress, completion and
 * cancel.
 */
package com.ixvador.qijianghelp.activity.videorecord.cut;

public class BaseGenerateKit {

    protected OnUpdateUIListener mOnUpdateUIListener;

    /**
     * 设置UI的监听事件
     * @param listener
     */
    public void setOnUpdateUIListener(OnUpdateUIListener listener) {
        mOnUpdateUIListener = listener;
    }
}
