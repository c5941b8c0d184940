// Stand-in for the LiteAV UGC SDK (served only with Android native code): only the members this app calls.
// A recorder with no camera or encoder. Settings are kept; startRecord is refused by the SDK's licence check
// (no licence is set in this app), so no clip is ever recorded.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {

    private static final int ERR_NOT_RECORDING = -2;

    private static TXUGCRecord sInstance;

    private final Context mContext;
    private final TXUGCPartsManager mPartsManager = new TXUGCPartsManager();
    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    private TXRecordCommon.ITXVideoRecordListener mRecordListener;
    private VideoCustomProcessListener mProcessListener;
    private TXRecordCommon.TXUGCSimpleConfig mConfig;
    private TXCloudVideoView mPreviewView;
    private boolean mFrontCamera = true;
    private String mBgmPath;
    private float mBgmVolume = 1f;
    private int mRecordSpeed;
    private int mHomeOrientation;
    private int mRenderRotation;
    private int mAspectRatio;
    private Bitmap mFilter;
    private float mSpecialRatio;

    public interface VideoCustomProcessListener {
        int onTextureCustomProcess(int textureId, int width, int height);

        void onDetectFacePoints(float[] points);

        void onTextureDestroyed();
    }

    private TXUGCRecord(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TXUGCRecord(context);
        }
        return sInstance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        mRecordListener = listener;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
        mProcessListener = listener;
    }

    public void setHomeOrientation(int homeOrientation) {
        mHomeOrientation = homeOrientation;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public void setFilter(Bitmap filter) {
        mFilter = filter;
    }

    public void setSpecialRatio(float ratio) {
        mSpecialRatio = ratio;
    }

    public void setRecordSpeed(int recordSpeed) {
        mRecordSpeed = recordSpeed;
    }

    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }

    public TXUGCPartsManager getPartsManager() {
        return mPartsManager;
    }

    /** No camera here: the config and view are kept, nothing is drawn. */
    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView videoView) {
        mConfig = config;
        mPreviewView = videoView;
        mFrontCamera = config == null || config.isFront;
        return 0;
    }

    public void stopCameraPreview() {
        mPreviewView = null;
    }

    public void switchCamera(boolean isFront) {
        mFrontCamera = isFront;
    }

    /** @return false: there is no flash light here */
    public boolean toggleTorch(boolean enable) {
        return false;
    }

    /** The SDK's licence check: no licence is set in this app, so recording is refused. */
    public int startRecord() {
        return TXRecordCommon.START_RECORD_ERR_LICENCE_VERIFICATION_FAILED;
    }

    public int stopRecord() {
        return ERR_NOT_RECORDING;
    }

    public int pauseRecord() {
        return ERR_NOT_RECORDING;
    }

    public int resumeRecord() {
        return ERR_NOT_RECORDING;
    }

    public void onDeleteAllParts() {
        mPartsManager.deleteAllParts();
    }

    /** No audio engine here: the music path is kept; its length is unknown (0). */
    public int setBGM(String path) {
        mBgmPath = path;
        return 0;
    }

    public boolean setBGMVolume(float volume) {
        mBgmVolume = volume;
        return true;
    }

    /** @return false: no music is played here */
    public boolean playBGMFromTime(int startTime, int endTime) {
        return false;
    }

    public boolean pauseBGM() {
        return true;
    }

    public boolean resumeBGM() {
        return true;
    }

    public boolean stopBGM() {
        return true;
    }

    public void release() {
        mRecordListener = null;
        mProcessListener = null;
        mPreviewView = null;
        mBgmPath = null;
        mFilter = null;
        mPartsManager.deleteAllParts();
    }
}
