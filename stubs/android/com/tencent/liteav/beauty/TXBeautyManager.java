// Stand-in for the LiteAV UGC SDK (served only with Android native code): only the members this app calls.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    private int mBeautyStyle;
    private float mBeautyLevel;

    public void setBeautyStyle(int beautyStyle) {
        mBeautyStyle = beautyStyle;
    }

    public void setBeautyLevel(float beautyLevel) {
        mBeautyLevel = beautyLevel;
    }
}
