package com.ixvador.qijianghelp.activity.videorecord.utils;

import android.graphics.Bitmap;

/**
 * The video cutting layout: a thumbnail strip with a cut range and a rotate button.
 */
public interface IVideoCutLayout {

    /**
     * @param maxDuration longest cut allowed, in ms
     */
    void setMaxVideoDuration(long maxDuration);

    void addThumbnail(int index, Bitmap bitmap);

    void clearThumbnail();

    void setOnRotateVideoListener(OnRotateVideoListener listener);

    interface OnRotateVideoListener {
        /**
         * @param angle the new rotation in degrees
         */
        void onRotate(int angle);
    }
}
