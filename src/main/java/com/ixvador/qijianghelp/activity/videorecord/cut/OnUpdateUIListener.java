package com.ixvador.qijianghelp.activity.videorecord.cut;

/**
 * Progress of a video process / generate task, reported to the UI.
 */
public interface OnUpdateUIListener {
    /**
     * @param progress 0 to 1
     */
    void onUIProgress(float progress);

    /**
     * @param retCode 0 = success
     * @param descMsg the SDK's description of the result
     */
    void onUIComplete(int retCode, String descMsg);

    void onUICancel();
}
