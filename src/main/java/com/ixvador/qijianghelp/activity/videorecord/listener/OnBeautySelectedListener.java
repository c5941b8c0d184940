package com.ixvador.qijianghelp.activity.videorecord.listener;

/**
 * The beauty panel reports the index of the picked option.
 */
public interface OnBeautySelectedListener {
    void selectedBack(int position);
}
