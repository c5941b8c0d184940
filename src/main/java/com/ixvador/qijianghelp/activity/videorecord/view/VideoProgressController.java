package com.ixvador.qijianghelp.activity.videorecord.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the timeline's scroll position to a time in the video. The strip is padded by half the visible
 * width on both sides, so the middle of the view marks the current time: scrolled to its left end the
 * strip shows 0, to its right end the full duration. Dragging, and the fling after it, report seeks to
 * the listener; coloured sections (e.g. special effects) are drawn over the strip for their time ranges.
 */
public class VideoProgressController {

    public interface VideoProgressSeekListener {
        void onVideoProgressSeek(long currentTimeMs);

        void onVideoProgressSeekFinish(long currentTimeMs);
    }

    private final HorizontalScrollView mScrollView;
    private final View mThumbStrip;
    private final SectionView mSectionView;
    private final List<long[]> mSections = new ArrayList<>();
    private final List<Integer> mSectionColors = new ArrayList<>();
    private VideoProgressSeekListener mSeekListener;
    private long mDuration;
    private long mCurrentTimeMs;
    private int mLastScrollX;
    private boolean mDragging;
    /** Set on release: the strip may still be moving (a fling), and those moves are seeks too. */
    private boolean mFlinging;

    /**
     * @param thumbStrip the strip (without the padding) whose width stands for the whole duration
     */
    @SuppressLint("ClickableViewAccessibility")
    VideoProgressController(HorizontalScrollView scrollView, View thumbStrip) {
        mScrollView = scrollView;
        mThumbStrip = thumbStrip;
        mSectionView = new SectionView(scrollView.getContext());
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollX = mScrollView.getScrollX();
                if (scrollX == mLastScrollX) {
                    return;
                }
                mLastScrollX = scrollX;
                mCurrentTimeMs = timeAt(scrollX);
                if ((mDragging || mFlinging) && mSeekListener != null) {
                    mSeekListener.onVideoProgressSeek(mCurrentTimeMs);
                }
            }
        });
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mDragging = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mDragging) {
                            mDragging = false;
                            mFlinging = true;
                            if (mSeekListener != null) {
                                mSeekListener.onVideoProgressSeekFinish(mCurrentTimeMs);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The overlay that draws the coloured sections; the timeline puts it over the strip.
     */
    View getSectionView() {
        return mSectionView;
    }

    public void setVideoProgressSeekListener(VideoProgressSeekListener listener) {
        mSeekListener = listener;
    }

    public void setDuration(long duration) {
        mDuration = Math.max(0, duration);
    }

    public long getDuration() {
        return mDuration;
    }

    public long getCurrentTimeMs() {
        return mCurrentTimeMs;
    }

    /**
     * Moves the timeline to timeMs without reporting a seek.
     */
    public void setCurrentTimeMs(long timeMs) {
        mFlinging = false;
        mCurrentTimeMs = Math.max(0, Math.min(timeMs, mDuration));
        int range = scrollRange();
        mLastScrollX = mDuration <= 0 ? 0 : (int) (range * mCurrentTimeMs / mDuration);
        mScrollView.scrollTo(mLastScrollX, 0);
    }

    public void addColorfulSection(long startTimeMs, long endTimeMs, int color) {
        mSections.add(new long[]{startTimeMs, endTimeMs});
        mSectionColors.add(color);
        mSectionView.invalidate();
    }

    /**
     * @return false when there was no section
     */
    public boolean removeLastColorfulSection() {
        if (mSections.isEmpty()) {
            return false;
        }
        mSections.remove(mSections.size() - 1);
        mSectionColors.remove(mSectionColors.size() - 1);
        mSectionView.invalidate();
        return true;
    }

    public int getColorfulSectionCount() {
        return mSections.size();
    }

    private int scrollRange() {
        return mThumbStrip.getWidth();
    }

    private long timeAt(int scrollX) {
        int range = scrollRange();
        if (range <= 0 || mDuration <= 0) {
            return 0;
        }
        return Math.min(mDuration, mDuration * Math.max(0, scrollX) / range);
    }

    private class SectionView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SectionView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mDuration <= 0) {
                return;
            }
            int width = getWidth();
            for (int i = 0; i < mSections.size(); i++) {
                long[] section = mSections.get(i);
                mPaint.setColor(mSectionColors.get(i));
                canvas.drawRect(width * section[0] / (float) mDuration, 0, width * section[1] / (float) mDuration, getHeight(), mPaint);
            }
        }
    }
}
