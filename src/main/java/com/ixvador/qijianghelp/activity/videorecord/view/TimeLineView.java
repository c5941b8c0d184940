package com.ixvador.qijianghelp.activity.videorecord.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvador.qijianghelp.utils.VideoEditUtil;

import java.util.List;

/**
 * 编辑页时间轴: the video's thumbnails in a scrollable strip under a fixed cursor in the middle. One
 * slot stands for a thumbnail, or for a second of video when there are fewer thumbnails. Its
 * VideoProgressController turns scrolling into seeks; a host activity that is a
 * VideoProgressSeekListener hears them.
 */
public class TimeLineView extends FrameLayout {
    private static final int SLOT_DP = 50;

    private HorizontalScrollView mScrollView;
    private FrameLayout mContainer;
    private LinearLayout mThumbStrip;
    private VideoProgressController mVideoProgressController;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mContainer = new FrameLayout(context);
        mThumbStrip = new LinearLayout(context);
        mThumbStrip.setOrientation(LinearLayout.HORIZONTAL);
        mThumbStrip.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        mContainer.addView(mThumbStrip, new FrameLayout.LayoutParams(0, dp(SLOT_DP)));
        mScrollView.addView(mContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(SLOT_DP)));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(SLOT_DP), Gravity.CENTER_VERTICAL));

        mVideoProgressController = new VideoProgressController(mScrollView, mThumbStrip);
        mContainer.addView(mVideoProgressController.getSectionView(), new FrameLayout.LayoutParams(0, dp(SLOT_DP)));

        View cursor = new View(context);
        cursor.setBackgroundColor(Color.WHITE);
        addView(cursor, new LayoutParams(dp(2), dp(SLOT_DP + 10), Gravity.CENTER));
    }

    /**
     * Fills the strip from VideoEditUtil's thumbnails and the duration of its cut, and connects the
     * host activity's seek listener.
     */
    public void initVideoProgressLayout() {
        long duration = VideoEditUtil.getInstance().getVideoDuration();
        List<Bitmap> thumbnails = VideoEditUtil.getInstance().getAllThumbnails();
        mThumbStrip.removeAllViews();
        int count = 0;
        if (thumbnails != null) {
            for (Bitmap bitmap : thumbnails) {
                if (bitmap == null || bitmap.isRecycled()) {
                    continue;
                }
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(bitmap);
                mThumbStrip.addView(imageView, new LinearLayout.LayoutParams(dp(SLOT_DP), dp(SLOT_DP)));
                count++;
            }
        }
        int slots = Math.max(Math.max(count, (int) Math.ceil(duration / 1000.0)), 1);
        int width = slots * dp(SLOT_DP);
        mThumbStrip.getLayoutParams().width = width;
        mVideoProgressController.getSectionView().getLayoutParams().width = width;
        mThumbStrip.requestLayout();
        mVideoProgressController.setDuration(duration);
        if (getContext() instanceof VideoProgressController.VideoProgressSeekListener) {
            mVideoProgressController.setVideoProgressSeekListener((VideoProgressController.VideoProgressSeekListener) getContext());
        }
    }

    public VideoProgressController getVideoProgressController() {
        return mVideoProgressController;
    }

    /**
     * Half the visible width as padding on both sides, so both ends of the strip can reach the cursor.
     */
    @Override
    protected void onSizeChanged(final int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                mContainer.setPadding(w / 2, 0, w / 2, 0);
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
