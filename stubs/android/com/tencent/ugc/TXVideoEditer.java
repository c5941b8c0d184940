// Stand-in for the LiteAV UGC SDK (served only with Android native code): only the members this app calls.
// An editor with no video engine: settings are kept and thumbnails are taken with MediaMetadataRetriever;
// preview draws nothing, and processing / generating report failure. Callbacks run on the main looper.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TXVideoEditer {

    private static final String NO_ENGINE = "no video processing engine in this build";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private volatile int mGeneration;
    private String mVideoPath;
    private long mCutStartMs;
    private long mCutEndMs;
    private TXVideoEditConstants.TXPreviewParam mPreviewParam;
    private TXThumbnailListener mThumbnailListener;
    private TXVideoProcessListener mProcessListener;
    private TXVideoPreviewListener mPreviewListener;
    private TXVideoGenerateListener mGenerateListener;
    private int mRenderRotation;
    private int mBeautyLevel;
    private int mWhiteningLevel;
    private Bitmap mFilter;
    private float mVideoVolume = 1f;
    private String mBgmPath;
    private boolean mBgmLoop;
    private long mBgmStartMs;
    private long mBgmEndMs;
    private long mBgmAtVideoMs;
    private int mVideoBitrate;
    /** Motion effects in the order they were added: {type, startMs, endMs} (endMs -1 while open). */
    private final List<long[]> mEffects = new ArrayList<>();

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public TXVideoEditer(Context context) {
        mContext = context;
    }

    /** @return 0, or -1 when the file does not exist */
    public int setVideoPath(String videoPath) {
        mVideoPath = videoPath;
        mCutStartMs = 0;
        mCutEndMs = 0;
        return videoPath != null && new File(videoPath).isFile() ? 0 : -1;
    }

    public void setCutFromTime(long startTime, long endTime) {
        mCutStartMs = startTime;
        mCutEndMs = endTime;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    public void setThumbnailListener(TXThumbnailListener listener) {
        mThumbnailListener = listener;
    }

    public void setVideoProcessListener(TXVideoProcessListener listener) {
        mProcessListener = listener;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        mPreviewListener = listener;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        mGenerateListener = listener;
    }

    /**
     * Takes count frames spread evenly over the cut range (the whole video when no cut is set), scaled to
     * width x height, on a worker thread; each one reaches the listener on the main looper. Frames that
     * cannot be decoded are left out.
     */
    public void getThumbnail(final int count, final int width, final int height, boolean fast, final TXThumbnailListener listener) {
        final String path = mVideoPath;
        if (count <= 0 || path == null || listener == null) {
            return;
        }
        final int generation = mGeneration;
        final long cutStart = mCutStartMs;
        final long cutEnd = mCutEndMs;
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    long end = cutEnd;
                    if (end <= cutStart) {
                        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        end = duration == null ? cutStart : Long.parseLong(duration.trim());
                    }
                    long step = (end - cutStart) / count;
                    for (int i = 0; i < count && generation == mGeneration; i++) {
                        final int index = i;
                        final long timeMs = cutStart + step * i;
                        Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame == null) {
                            continue;
                        }
                        final Bitmap thumb = Bitmap.createScaledBitmap(frame, width, height, true);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (generation == mGeneration) {
                                    listener.onThumbnail(index, timeMs, thumb);
                                }
                            }
                        });
                    }
                } catch (RuntimeException e) {
                    // not a readable video: no thumbnails
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }, "TXVideoEditer-thumbnail").start();
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        mPreviewParam = param;
    }

    /** No renderer here: nothing is drawn into the preview view. */
    public void startPlayFromTime(long startTime, long endTime) {
    }

    public void previewAtTime(long timeMs) {
    }

    public void pausePlay() {
    }

    public void resumePlay() {
    }

    public void stopPlay() {
    }

    public void setBeautyFilter(int beautyLevel, int whiteningLevel) {
        mBeautyLevel = beautyLevel;
        mWhiteningLevel = whiteningLevel;
    }

    public void setFilter(Bitmap bitmap) {
        mFilter = bitmap;
    }

    public void setVideoVolume(float volume) {
        mVideoVolume = volume;
    }

    /** @return 0 when the music file was accepted */
    public int setBGM(String path) {
        mBgmPath = path;
        return 0;
    }

    public void setBGMLoop(boolean looping) {
        mBgmLoop = looping;
    }

    public void setBGMStartTime(long startTime, long endTime) {
        mBgmStartMs = startTime;
        mBgmEndMs = endTime;
    }

    public void setBGMAtVideoTime(long videoStartTime) {
        mBgmAtVideoMs = videoStartTime;
    }

    public void setVideoBitrate(int videoBitrate) {
        mVideoBitrate = videoBitrate;
    }

    /** Starts a motion effect of this type at startTime (ms); stopEffect ends it. */
    public void startEffect(int type, long startTime) {
        mEffects.add(new long[]{type, startTime, -1});
    }

    /** Ends the last open effect of this type at endTime (ms). */
    public void stopEffect(int type, long endTime) {
        for (int i = mEffects.size() - 1; i >= 0; i--) {
            long[] effect = mEffects.get(i);
            if (effect[0] == type && effect[2] < 0) {
                effect[2] = endTime;
                return;
            }
        }
    }

    public void deleteLastEffect() {
        if (!mEffects.isEmpty()) {
            mEffects.remove(mEffects.size() - 1);
        }
    }

    /** No engine to decode the video: reports a failed result to the process listener. */
    public void processVideo() {
        final int generation = mGeneration;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration && mProcessListener != null) {
                    mProcessListener.onProcessComplete(failure());
                }
            }
        });
    }

    /** No engine to encode the video: reports a failed result to the generate listener. */
    public void generateVideo(int videoCompressed, String videoOutputPath) {
        final int generation = mGeneration;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration && mGenerateListener != null) {
                    mGenerateListener.onGenerateComplete(failure());
                }
            }
        });
    }

    public void cancel() {
        mGeneration++;
    }

    public void release() {
        mGeneration++;
        mPreviewParam = null;
        mFilter = null;
        mVideoPath = null;
    }

    private static TXVideoEditConstants.TXGenerateResult failure() {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
        result.descMsg = NO_ENGINE;
        return result;
    }
}
