package com.ixvador.qijianghelp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording progress bar: the recorded length (all clips so far, in ms) fills the bar relative to
 * the maximum duration, finished clips are separated by small gaps, and a mark shows the minimum
 * duration until it is reached.
 */
public class RecordProgressView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mMaxDuration = 15 * 1000;
    private int mMinDuration = 5 * 1000;
    /** Total recorded length in ms, including the clip being recorded. */
    private int mProgress;
    /** Total length at the end of each finished clip, in order. */
    private final List<Integer> mClipEnds = new ArrayList<>();
    private final float mDividerWidth;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDividerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mBgPaint.setColor(Color.parseColor("#4DFFFFFF"));
        mProgressPaint.setColor(Color.parseColor("#FACE15"));
        mDividerPaint.setColor(Color.WHITE);
        mMinPaint.setColor(Color.WHITE);
    }

    public void setMaxDuration(int maxDuration) {
        mMaxDuration = Math.max(1, maxDuration);
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        mMinDuration = Math.max(0, minDuration);
        invalidate();
    }

    /**
     * Total recorded length in ms.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, progress);
        invalidate();
    }

    /**
     * Marks the end of the current clip at the present length.
     */
    public void clipComplete() {
        if (mProgress > 0 && (mClipEnds.isEmpty() || mClipEnds.get(mClipEnds.size() - 1) < mProgress)) {
            mClipEnds.add(mProgress);
        }
        invalidate();
    }

    /**
     * Clears all clips and the progress.
     */
    public void deleteAll() {
        mClipEnds.clear();
        mProgress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        canvas.drawRect(0, 0, width, height, mBgPaint);

        float progressX = width * Math.min(mProgress, mMaxDuration) / mMaxDuration;
        canvas.drawRect(0, 0, progressX, height, mProgressPaint);

        for (int end : mClipEnds) {
            float x = width * Math.min(end, mMaxDuration) / mMaxDuration;
            canvas.drawRect(x - mDividerWidth, 0, x, height, mDividerPaint);
        }

        if (mProgress < mMinDuration && mMinDuration < mMaxDuration) {
            float minX = width * mMinDuration / mMaxDuration;
            canvas.drawRect(minX, 0, minX + mDividerWidth, height, mMinPaint);
        }
    }
}
