/*
 * Holds one shared video-editing session around a UGC TXVideoEditer: the editor, the source video
 * info, the current cut range, a reverse-play flag and lists of frame bitmaps and timestamped
 * thumbnails. initUtils, or getVideoEditor(Context), must run before the methods that use the
 * editor or the lists. setInfo resets the cut to the whole video, and setCutterStartTime narrows
 * it, keeping duration equal to end minus start. preProcessVideo and initThumbnailList pass the
 * callers' listeners to the editor to request thumbnails, and addVideoBitmap and
 * addThumbnailBitmap store frames. release detaches the listeners, frees the editor and recycles
 * the frame bitmaps; other helpers create output file paths for the exported mp4 and its jpg
 * cover.
 */
package com.ixvador.qijianghelp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.TypedValue;

import com.blankj.utilcode.util.LogUtils;
import com.example.miaoyin.R;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VideoEditUtil {

    private static final String TAG = "VideoEditUtil";
    /**
     * Created by initUtils or lazily by getVideoEditor(Context); set back to null by release.
     */
    private TXVideoEditer mVideoEditor;
    private List<Bitmap> mList;
    private boolean mIsReverse;
    private List<ThumbnailBitmapInfo> mThumbnailList;
    private Context mContext;
    /**
     * Filter preview drawables; getStaticFilterBitmapByIndex takes a 1-based position, so position
     * 1 maps to index 0 and valid positions run from 1 to 16.
     */
    private static final int[] FILTER_ARR = new int[]{
            R.drawable.filter_biaozhun,
            R.drawable.filter_yinghong,
            R.drawable.filter_yunshang,
            R.drawable.filter_chunzhen,
            R.drawable.filter_bailan,
            R.drawable.filter_yuanqi,
            R.drawable.filter_chaotuo,
            R.drawable.filter_xiangfen,
            R.drawable.filter_langman,
            R.drawable.filter_qingxin,
            R.drawable.filter_weimei,
            R.drawable.filter_fennen,
            R.drawable.filter_huaijiu,
            R.drawable.filter_landiao,
            R.drawable.filter_qingliang,
            R.drawable.filter_rixi
    };
    private Random mRandom = new Random();
    /**
     * preProcessVideo divides this by 1000 to get its thumbnail count; release sets it and both
     * cut times to 0.
     */
    private long mCutterDuration;
    private long mCutterStartTime;
    private long mCutterEndTime;
    private static VideoEditUtil sInstance;
    private TXVideoEditConstants.TXVideoInfo mTXVideoInfo;

    /**
     * Resets the cut to the whole video, e.g. a duration of 12000 gives start 0 and both end and
     * duration 12000.
     */
    public void setInfo(TXVideoEditConstants.TXVideoInfo info) {
        mTXVideoInfo = info;
        mCutterStartTime = 0;
        mCutterDuration = info.duration;
        mCutterEndTime = mCutterDuration;
    }

    public TXVideoEditConstants.TXVideoInfo getInfo() {
        return mTXVideoInfo;
    }

    private VideoEditUtil() {
    }

    // 单例模式
    public static VideoEditUtil getInstance() {
        // The second null check inside the class lock stops two threads that both passed the first
        // check from each creating an instance.
        if (sInstance == null) {
            synchronized (VideoEditUtil.class) {
                if (sInstance == null) {
                    sInstance = new VideoEditUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置视频播放模式
     */
    public void setReverse(boolean isReverse) {
        mIsReverse = isReverse;
    }

    /**
     * 是否倒放模式
     */
    public boolean isReverse() {
        return mIsReverse;
    }

    public long getCutterStartTime() {
        return mCutterStartTime;
    }

    public long getCutterEndTime() {
        return mCutterEndTime;
    }

    public void addVideoBitmap(Bitmap bitmap) {
        // mList exists only after initUtils or getVideoEditor(Context); otherwise the bitmap is
        // dropped without notice.
        if (mList != null) {
            mList.add(new SoftReference<>(bitmap).get());
        }

    }

    public List<Bitmap> getAllThumbnails() {
        // Returns the live list, not a copy; it is null after release until an init call runs
        // again.
        return mList;
    }

    public void clearThumbnails() {
        // mThumbnailList is created only in initUtils, so this needs initUtils to have run.
        mThumbnailList.clear();
    }

    public int getThumbnailSize() {
        return mThumbnailList == null ? 0 : mThumbnailList.size();
    }

    /**
     * 保存预览图数据结构
     *
     * @param timeMs 时间戳
     * @param bitmap 预览图
     */
    public void addThumbnailBitmap(long timeMs, Bitmap bitmap) {
        mThumbnailList.add(new ThumbnailBitmapInfo(timeMs, bitmap));
    }

    public void release() {
        // Listeners are cleared before the editor's own release. After this the editor and frame
        // list are null, so an init call must run again before reuse; mTXVideoInfo is kept.
        if (mVideoEditor != null) {
            mVideoEditor.setVideoProcessListener(null);
            mVideoEditor.setThumbnailListener(null);
            mVideoEditor.setTXVideoPreviewListener(null);
            mVideoEditor.setVideoGenerateListener(null);
            mVideoEditor.release();
        }
        clearBitmapList();
        mCutterDuration = 0;
        mCutterStartTime = 0;
        mCutterEndTime = 0;
        mVideoEditor = null;
        mList = null;
        mIsReverse = false;

    }

    public void clearBitmapList() {
        // 列表中视频导出的bitmap回收掉。
        if (mList != null) {
            // Frame bitmaps are recycled before the list is cleared, so a caller still holding one
            // must not draw it afterwards; thumbnail bitmaps are only removed from their list.
            for (Bitmap bitmap : mList) {
                if (bitmap != null) bitmap.recycle();
            }
            mList.clear();
        }

        // 预览图列表回收掉。
        if (mThumbnailList != null) {
            mThumbnailList.clear();
        }
    }

    public String generateVideoOutputPath() {
        String outputFolderPath = AppConfig.VIDEO_PATH;
        File outputFolder = new File(outputFolderPath);
        if (!outputFolder.exists()) {
            outputFolder.mkdirs();
        }
        // The random 0 to 9998 suffix makes a name clash between two calls in the same time string
        // less likely.
        String timeString = DateFormatUtil.getVideoCurTimeString() + mRandom.nextInt(9999);
        File outputMp4File = new File(outputFolderPath + "android_" + UserHelper.getUserId() + "_" + timeString + ".mp4");
        try {
            // A creation failure is only printed, and the path is still returned.
            outputMp4File.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, "generate Video OutputPath: " + outputMp4File.getPath());
        return outputMp4File.getPath();
    }

    /**
     * Same steps as generateVideoOutputPath, but the file gets a .jpg extension for the cover
     * image.
     */
    public String generateVideoCoverOutputPath() {
        String outputFolderPath = AppConfig.VIDEO_PATH;
        File outputFolder = new File(outputFolderPath);
        if (!outputFolder.exists()) {
            outputFolder.mkdirs();
        }
        String timeString = DateFormatUtil.getVideoCurTimeString() + mRandom.nextInt(9999);
        File outputMp4File = new File(outputFolderPath + "android_" + UserHelper.getUserId() + "_" + timeString + ".jpg");
        try {
            outputMp4File.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, "generate VideoCoverOutputPath: " + outputMp4File.getPath());
        return outputMp4File.getPath();
    }

    public String getCustomVideoPartFolder() {
        String path = AppConfig.VIDEO_PATH + File.separator + "txrtmp" + File.separator + "UGCParts";
        return path;
    }

    public void initUtils(Context context) {
        mContext = context;
        // Replaces the editor and both lists with fresh ones and clears the reverse flag.
        mVideoEditor = new TXVideoEditer(context);
        mList = new ArrayList<>();
        mThumbnailList = new ArrayList<>();
        mIsReverse = false;
    }

    public TXVideoEditer getVideoEditor(Context context) {
        if (mVideoEditor == null) {
            mVideoEditor = new TXVideoEditer(context);
        }
        // The frame list is always emptied here, so each call starts a new set of frames; the
        // thumbnail list is left as it is.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }

        return mVideoEditor;
    }

    public TXVideoEditer getVideoEditor() {
        return mVideoEditor;
    }

    public void preProcessVideo(TXVideoEditer.TXThumbnailListener listener, TXVideoEditer.TXVideoProcessListener previewListener, String videoPath) {
        mVideoEditor.setVideoPath(videoPath);
        // Five thumbnails by default; once setInfo has run it is one per 1000 units of the cut,
        // e.g. a duration of 8500 gives 8.
        int count = 5;

        if (mTXVideoInfo != null) {
            count = (int) (mCutterDuration / 1000L);
        }
        mVideoEditor.setVideoProcessListener(previewListener);
        // Thumbnails are requested at 100 by 100 px.
        mVideoEditor.getThumbnail(count, 100, 100, false, listener);
    }

    private Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        resources.openRawResource(id, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The target density is set to the resource's own stored density, so the decoded bitmap is
        // not scaled to the screen.
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    public Bitmap getStaticFilterBitmapByIndex(int position) {
        // position is 1-based, and mContext comes from initUtils.
        return BitmapFactory.decodeResource(mContext.getResources(), FILTER_ARR[position - 1]);
    }

    public long getVideoDuration() {
        return mCutterDuration;
    }

    public void setVideoDuration(long time) {
        // Only the duration changes; the start and end times keep their values.
        this.mCutterDuration = time;
    }

    /**
     * Sets both ends and recomputes the duration, e.g. 2000 and 7000 give 5000.
     */
    public void setCutterStartTime(long startTime, long endTime) {
        mCutterStartTime = startTime;
        mCutterEndTime = endTime;
        mCutterDuration = mCutterEndTime - mCutterStartTime;
    }

    public void setVideoPath(String path) {
        if (mVideoEditor != null) {
            mVideoEditor.setVideoPath(path);
        }
    }

    // 预览图数据结构
    private class ThumbnailBitmapInfo {
        public long ptsMs;
        public Bitmap bitmap;

        public ThumbnailBitmapInfo(long ptsMs, Bitmap bitmap) {
            this.ptsMs = ptsMs;
            this.bitmap = bitmap;
        }
    }

    public void initThumbnailList(TXVideoEditer.TXThumbnailListener txThumbnailListener, int clipDuration) {
        // clipDuration is the gap between thumbnails; zero is rejected before it is used as a
        // divisor.
        if (clipDuration == 0) {
            LogUtils.e(TAG, "initThumbnailList: interval error:" + clipDuration);
            return;
        }

        int thumbCount = 0;
        if (mTXVideoInfo != null) {
            // 以 clipDuration 为间隔截取。
            thumbCount = (int) (mTXVideoInfo.duration / clipDuration);
        }
        Log.d(TAG, "thumbCount:" + thumbCount);
        // When video info is set, the cut is reset to the whole video before thumbnails are requested.
        if (mTXVideoInfo != null) setCutterStartTime(0, mTXVideoInfo.duration);
        if (mVideoEditor != null) {
            // Rotation and the reset cut range are applied before getThumbnail, so the thumbnails
            // cover the whole video with rotation 0.
            mVideoEditor.setRenderRotation(0);
            mVideoEditor.setCutFromTime(mCutterStartTime, mCutterEndTime);
            mVideoEditor.getThumbnail(thumbCount, 100, 100, false, txThumbnailListener);
        }
    }
}
