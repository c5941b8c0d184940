package com.ixvador.qijianghelp.activity.videorecord.cut;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.ixvador.qijianghelp.utils.BitmapUtil;
import com.ixvador.qijianghelp.utils.VideoEditUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Generates a new video from the cut range of the editor held by VideoEditUtil (720p, at the custom
 * bitrate when one is set) and, on success, a cover for it; the editor then holds the new video, which
 * the edit screen goes on with. Progress and the result go to the UI listener; the files are then at
 * getVideoOutputPath / getCoverPath.
 */
public class VideoGenerateKit extends BaseGenerateKit implements TXVideoEditer.TXVideoGenerateListener {
    private static VideoGenerateKit sInstance;
    private int mCustomVideoBitrate;
    private String mVideoOutputPath;
    private String mCoverPath;
    private boolean mGenerating;

    private VideoGenerateKit() {
    }

    public static VideoGenerateKit getInstance() {
        if (sInstance == null) {
            synchronized (VideoGenerateKit.class) {
                if (sInstance == null) {
                    sInstance = new VideoGenerateKit();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param bitrate kbps; 0 leaves the editor's default
     */
    public void setCustomVideoBitrate(int bitrate) {
        mCustomVideoBitrate = bitrate;
    }

    public String getVideoOutputPath() {
        return mVideoOutputPath;
    }

    /**
     * Cover of the last generated video, or null when none could be made.
     */
    public String getCoverPath() {
        return mCoverPath;
    }

    public void startGenerate() {
        TXVideoEditer editer = VideoEditUtil.getInstance().getVideoEditor();
        if (editer == null) {
            if (mOnUpdateUIListener != null) {
                mOnUpdateUIListener.onUIComplete(TXVideoEditConstants.GENERATE_RESULT_FAILED, "no editor");
            }
            return;
        }
        mVideoOutputPath = VideoEditUtil.getInstance().generateVideoOutputPath();
        mCoverPath = null;
        editer.setCutFromTime(VideoEditUtil.getInstance().getCutterStartTime(), VideoEditUtil.getInstance().getCutterEndTime());
        if (mCustomVideoBitrate > 0) {
            editer.setVideoBitrate(mCustomVideoBitrate);
        }
        editer.setVideoGenerateListener(this);
        mGenerating = true;
        editer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_720P, mVideoOutputPath);
    }

    /**
     * Cancels a running generation (the UI listener hears onUICancel); does nothing otherwise.
     */
    public void stopGenerate() {
        if (!mGenerating) {
            return;
        }
        mGenerating = false;
        TXVideoEditer editer = VideoEditUtil.getInstance().getVideoEditor();
        if (editer != null) {
            editer.cancel();
            editer.setVideoGenerateListener(null);
        }
        if (mOnUpdateUIListener != null) {
            mOnUpdateUIListener.onUICancel();
        }
    }

    @Override
    public void onGenerateProgress(float progress) {
        if (mOnUpdateUIListener != null) {
            mOnUpdateUIListener.onUIProgress(progress);
        }
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        mGenerating = false;
        if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
            mCoverPath = saveCover();
            VideoEditUtil.getInstance().setVideoPath(mVideoOutputPath);
        }
        if (mOnUpdateUIListener != null) {
            mOnUpdateUIListener.onUIComplete(result.retCode, result.descMsg);
        }
    }

    /**
     * The source video's cover frame (kept in its info) as a JPEG next to the output, else the first
     * frame of the output.
     */
    private String saveCover() {
        TXVideoEditConstants.TXVideoInfo info = VideoEditUtil.getInstance().getInfo();
        if (info != null && info.coverImage != null) {
            String path = VideoEditUtil.getInstance().generateVideoCoverOutputPath();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(new File(path));
                if (info.coverImage.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out)) {
                    return path;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return BitmapUtil.saveVideoCover(mVideoOutputPath);
    }
}
