// Stand-in for the LiteAV UGC SDK (served only with Android native code): only the members this app calls.
// A live pusher with no camera or encoder: settings are kept, and pushing is refused by the licence check
// (no licence is set in this app).
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    /** startPusher result when the SDK licence could not be verified. */
    public static final int START_ERR_LICENCE_VERIFICATION_FAILED = -5;

    private final Context mContext;
    private TXCloudVideoView mPreviewView;
    private Bitmap mFilter;
    private float mSpecialRatio;
    private int mBeautyStyle;
    private int mBeautyLevel;
    private int mWhiteningLevel;
    private int mRuddyLevel;

    public TXLivePusher(Context context) {
        mContext = context;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        mPreviewView = view;
    }

    public void stopCameraPreview(boolean isNeedClearLastImg) {
        mPreviewView = null;
    }

    public int startPusher(String url) {
        return START_ERR_LICENCE_VERIFICATION_FAILED;
    }

    public void stopPusher() {
    }

    public boolean isPushing() {
        return false;
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        mBeautyStyle = style;
        mBeautyLevel = beautyLevel;
        mWhiteningLevel = whiteningLevel;
        mRuddyLevel = ruddyLevel;
        return true;
    }

    public void setFilter(Bitmap bmp) {
        mFilter = bmp;
    }

    public void setSpecialRatio(float ratio) {
        mSpecialRatio = ratio;
    }
}
