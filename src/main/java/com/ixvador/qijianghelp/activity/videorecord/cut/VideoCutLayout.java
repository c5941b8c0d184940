/*
 * All views are built in code in init. The layout keeps three values: the video length, the max
 * length and the window start. setVideoInfo and clearThumbnail post applyRange. Strip scrolling
 * recomputes the start in onStripScrolled and calls applyRange directly. applyRange is the only
 * place the range is written to VideoEditUtil. Rotation is only counted here and handed to the
 * listener.
 */
package com.ixvador.qijianghelp.activity.videorecord.cut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ugc.TXVideoEditConstants;
import com.ixvador.qijianghelp.activity.videorecord.utils.IVideoCutLayout;
import com.ixvador.qijianghelp.utils.VideoEditUtil;

import java.util.Locale;

/**
 * 视频裁剪布局: the selected length and a rotate button above a scrollable thumbnail strip. The cut is
 * the longest allowed window (the max duration, or the whole video when shorter); scrolling the strip
 * moves the window's start from the beginning (strip at the left end) to the end of the video (strip
 * at the right end). The selection is written to VideoEditUtil's cut range.
 */
public class VideoCutLayout extends LinearLayout implements IVideoCutLayout {
    private static final int THUMB_WIDTH_DP = 50;

    private TextView mTvSelected;
    private TextView mBtnRotate;
    private HorizontalScrollView mScrollView;
    private LinearLayout mThumbStrip;

    /**
     * In ms; zero or less means no limit (see getWindowDuration).
     */
    private long mMaxDuration;
    private long mVideoDuration;
    /**
     * In ms, kept between 0 and the video length minus the window length.
     */
    private long mStartTime;
    private int mRotation;
    private OnRotateVideoListener mOnRotateVideoListener;

    /**
     * Held as one instance so applyLater can drop a pending post before adding a new one.
     */
    private final Runnable mApplyRange = new Runnable() {
        @Override
        public void run() {
            applyRange();
        }
    };

    public VideoCutLayout(Context context) {
        this(context, null);
    }

    public VideoCutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mTvSelected = new TextView(context);
        mTvSelected.setTextColor(Color.WHITE);
        top.addView(mTvSelected, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBtnRotate = new TextView(context);
        mBtnRotate.setTextColor(Color.WHITE);
        mBtnRotate.setText("旋转");
        int pad = dp(8);
        mBtnRotate.setPadding(pad, pad, pad, pad);
        mBtnRotate.setOnClickListener(v -> {
            // Cycles 0, 90, 180, 270 and back to 0; nothing in this class applies it to the video.
            mRotation = (mRotation + 90) % 360;
            if (mOnRotateVideoListener != null) {
                mOnRotateVideoListener.onRotate(mRotation);
            }
        });
        top.addView(mBtnRotate, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mThumbStrip = new LinearLayout(context);
        mThumbStrip.setOrientation(HORIZONTAL);
        mScrollView.addView(mThumbStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(THUMB_WIDTH_DP)));
        // This listener fires for scrolls anywhere in the view tree. Each call recomputes the
        // start from the strip's own scrollX, so extra calls rewrite the same range.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                onStripScrolled();
            }
        });
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(THUMB_WIDTH_DP)));
        // The label shows 0.0s until a video is set.
        updateText();
    }

    @Override
    public void setMaxVideoDuration(long maxDuration) {
        mMaxDuration = maxDuration;
    }

    /**
     * Starts with the window at the beginning of the video. A null info (unreadable video) selects
     * nothing.
     */
    public void setVideoInfo(TXVideoEditConstants.TXVideoInfo info) {
        // A duration of 0 makes the window 0, and applyRange then leaves VideoEditUtil's range
        // alone.
        mVideoDuration = info == null ? 0 : info.duration;
        mStartTime = 0;
        mRotation = 0;
        // The apply is deferred; because a pending post is removed first, several calls in a row
        // write the range only once.
        applyLater();
    }

    @Override
    public void addThumbnail(int index, Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        // Clamped so an index past the current end appends instead of making addView throw. For
        // example, with 3 thumbnails, index 5 is inserted at 3.
        int position = Math.min(index, mThumbStrip.getChildCount());
        mThumbStrip.addView(imageView, position, new LayoutParams(dp(THUMB_WIDTH_DP), dp(THUMB_WIDTH_DP)));
    }

    /**
     * Reloading thumbnails resets VideoEditUtil's range to the whole video, so the selection is
     * written again once that is done.
     */
    @Override
    public void clearThumbnail() {
        mThumbStrip.removeAllViews();
        applyLater();
    }

    @Override
    public void setOnRotateVideoListener(OnRotateVideoListener listener) {
        mOnRotateVideoListener = listener;
    }

    /**
     * Length of the cut window in ms.
     */
    public long getWindowDuration() {
        // With max 15000 and video 60000 the result is 15000; with video 10000, or with max 0, the
        // result is the video length.
        if (mMaxDuration <= 0 || mVideoDuration <= mMaxDuration) {
            return mVideoDuration;
        }
        return mMaxDuration;
    }

    private void onStripScrolled() {
        // This is 0 or negative while the thumbnails are narrower than the scroll view.
        int scrollRange = mThumbStrip.getWidth() - mScrollView.getWidth();
        long spare = mVideoDuration - getWindowDuration();
        if (scrollRange <= 0 || spare <= 0) {
            mStartTime = 0;
        } else {
            // Worked example: video 60000, window 15000, spare 45000, scrollRange 1000 px, scrollX
            // 400. The fraction is 0.4, so the start is 18000 and the range is 18000 to 33000. The
            // clamp keeps overscroll inside 0 to 1.
            float fraction = Math.min(1f, Math.max(0f, mScrollView.getScrollX() / (float) scrollRange));
            mStartTime = (long) (fraction * spare);
        }
        applyRange();
    }

    private void applyLater() {
        removeCallbacks(mApplyRange);
        post(mApplyRange);
    }

    private void applyRange() {
        if (mVideoDuration > 0) {
            VideoEditUtil.getInstance().setCutterStartTime(mStartTime, mStartTime + getWindowDuration());
        }
        updateText();
    }

    private void updateText() {
        // Locale.CHINA fixes '.' as the decimal mark; 15000 ms shows as 已选取15.0s.
        mTvSelected.setText(String.format(Locale.CHINA, "已选取%.1fs", getWindowDuration() / 1000f));
    }

    private int dp(int value) {
        // The pixel value is truncated toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
