package com.ixvador.qijianghelp.activity.videorecord.listener;

import android.graphics.Bitmap;

/**
 * The filter panel reports the picked filter image (null = the original, no filter).
 */
public interface OnBitMapSelectedListener {
    void selectedBack(Bitmap bitmap);
}
