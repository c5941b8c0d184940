/*
 * Draws a 3x3 prize grid on a SurfaceView and moves a highlight around its eight outer cells,
 * timed by a main-thread Handler. setPrizes and setLottery only store state. start turns the
 * target into a step count and posts mStep, which advances the highlight, redraws through draw()
 * and posts itself again with longer delays until the count runs out, then reports the cell it
 * stopped on. Touches are mapped to a cell only to spot the centre start cell. draw() does nothing
 * until the surface exists, and the surface callbacks redraw it when it appears or changes size.
 */
package com.ixvador.qijianghelp.trtcvoiceroom.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格抽奖：3x3 格子按行排列（下标 0..8），中间一格（4）是开始按钮。点开始只回调 onStartClick；
 * 调用方定好中奖格（setLottery）后 start()，高亮沿外圈转几圈后减速停在中奖格，再回调 onWinning(格子下标)。
 */
public class LotteryView extends SurfaceView implements SurfaceHolder.Callback {

    /** The outer cells in turning order, clockwise from the top-left. */
    private static final int[] RING = {0, 1, 2, 5, 8, 7, 6, 3};
    /**
     * Grid index of the centre cell: row 1, column 1, so 1 * 3 + 1.
     */
    private static final int START_CELL = 4;
    /**
     * Full laps made before the highlight heads for the target.
     */
    private static final int ROUNDS = 3;
    /**
     * Base delay between moves, and also the wait before the first move.
     */
    private static final long STEP_MILLIS = 60;
    /**
     * Extra delay added for each cell once fewer than a full lap of steps remain.
     */
    private static final long SLOW_DOWN_MILLIS = 40;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Prize> mPrizes = new ArrayList<>();
    /**
     * Grid index to stop on; while it is -1 or not an outer cell, start() returns without turning.
     */
    private int mTarget = -1;
    /**
     * Position of the highlight within RING. It is kept between runs, so the next start counts its
     * distance from where the last run stopped.
     */
    private int mRingIndex = 0;
    /**
     * Grid index currently highlighted; -1 highlights nothing until the first move.
     */
    private int mCurrent = -1;
    /**
     * Moves still to make in the current run; mStep counts it down to zero.
     */
    private int mStepsLeft;
    /**
     * Set from start() until the last step, and cleared on detach. While it is set, start() and
     * the start-cell callback are ignored.
     */
    private boolean mRunning;
    private OnStartClickListener mStartClickListener;
    private OnTransferWinningListener mWinningListener;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last ring position (cell 3) back to cell 0, the top-left corner.
            mRingIndex = (mRingIndex + 1) % RING.length;
            mCurrent = RING[mRingIndex];
            mStepsLeft--;
            draw();
            // Example: with 3 steps left the delay is 60 + (8 - 3) * 40 = 260 ms. While 8 or more
            // steps remain, Math.max clamps the extra to 0 and the delay stays 60 ms.
            if (mStepsLeft > 0) {
                // The last turn slows down cell by cell.
                long delay = STEP_MILLIS + Math.max(0, RING.length - mStepsLeft) * SLOW_DOWN_MILLIS;
                mHandler.postDelayed(this, delay);
            } else {
                // Cleared before the callback, so a listener may call start() again from inside
                // onWinning.
                mRunning = false;
                if (mWinningListener != null) {
                    mWinningListener.onWinning(mCurrent);
                }
            }
        }
    };

    public LotteryView(Context context) {
        this(context, null);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * The nine cells in grid order.
     */
    public void setPrizes(List<Prize> prizes) {
        // A null list becomes empty so draw() can always call size(); the given list itself is
        // kept, not copied.
        mPrizes = prizes == null ? new ArrayList<Prize>() : prizes;
        draw();
    }

    /**
     * The grid position the next start() stops on; it must be one of the outer cells.
     */
    public void setLottery(int position) {
        // Only stored here; start() checks it against RING.
        mTarget = position;
    }

    /**
     * Starts turning towards the position from setLottery. Does nothing while turning, or when that
     * position is not an outer cell.
     */
    public void start() {
        // Finds the ring position of the target; it stays -1 for the centre cell or any index
        // outside the grid.
        int targetRing = -1;
        for (int i = 0; i < RING.length; i++) {
            if (RING[i] == mTarget) {
                targetRing = i;
            }
        }
        if (mRunning || targetRing < 0) {
            return;
        }
        mRunning = true;
        // Three laps plus the forward distance from the current ring position to the target.
        // Example: highlight at ring index 2 (cell 2) and target cell 3 (ring index 7): 24 + (7 -
        // 2 + 8) % 8 = 29 steps, which end on ring index (2 + 29) % 8 = 7. When the target is
        // already highlighted, the run is exactly three laps.
        mStepsLeft = ROUNDS * RING.length + (targetRing - mRingIndex + RING.length) % RING.length;
        // The first move comes after the base delay; the run then goes on only through mStep
        // posting itself.
        mHandler.postDelayed(mStep, STEP_MILLIS);
    }

    public void setOnStartClickListener(OnStartClickListener listener) {
        this.mStartClickListener = listener;
    }

    public void setOnTransferWinningListener(OnTransferWinningListener listener) {
        this.mWinningListener = listener;
    }

    /**
     * A square grid, as wide as allowed (lower when the height is capped).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width;
        // Example: width 900 with an AT_MOST height of 600 measures 900x600, so each cell is
        // 300x200.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Scales the touch point to a column and a row from 0 to 2; Math.max keeps a zero size
            // from dividing by zero. Example: x = 450 on a 900-wide view gives column 1.
            int column = (int) (event.getX() * 3 / Math.max(1, getWidth()));
            int row = (int) (event.getY() * 3 / Math.max(1, getHeight()));
            // Only a lift over the centre cell while idle reports a start; the caller is expected
            // to answer with setLottery and start().
            if (row * 3 + column == START_CELL && !mRunning && mStartClickListener != null) {
                mStartClickListener.onStartClick();
            }
            performClick();
        }
        // Returning true claims the whole gesture, which is what lets the ACTION_UP arrive here at
        // all.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending step so mStep neither draws nor calls onWinning once the view is gone.
        mHandler.removeCallbacks(mStep);
        mRunning = false;
        super.onDetachedFromWindow();
    }

    /**
     * Draws the grid on the surface; nothing happens while the surface is not ready.
     */
    private void draw() {
        SurfaceHolder holder = getHolder();
        // Returns null while the surface is not ready, which is why early setPrizes or mStep calls
        // draw nothing.
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.parseColor("#7B2BC4"));
            int w = getWidth() / 3;
            int h = getHeight() / 3;
            // Example: a 900-wide view gives w = 300 and a gap of 15, so each cell is inset 15 px
            // on every side and neighbours sit 30 px apart.
            int gap = Math.max(2, w / 20);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // Text scales with the cell height, but is never smaller than 12.
            mPaint.setTextSize(Math.max(12, h / 7f));
            // No more than nine cells are drawn; with a shorter list the remaining cells stay
            // blank.
            for (int i = 0; i < 9 && i < mPrizes.size(); i++) {
                Prize prize = mPrizes.get(i);
                Rect cell = new Rect((i % 3) * w + gap, (i / 3) * h + gap, (i % 3 + 1) * w - gap, (i / 3 + 1) * h - gap);
                // The background bitmap is stretched to fill the cell; without one, a white
                // rounded cell is drawn.
                if (prize.getBgColor() != null) {
                    canvas.drawBitmap(prize.getBgColor(), null, cell, null);
                } else {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawRoundRect(new RectF(cell), gap * 2, gap * 2, mPaint);
                }
                Bitmap icon = prize.getIcon();
                if (icon != null) {
                    // The icon is half the cell's shorter side, centred horizontally and placed
                    // near the top, with the name drawn near the bottom.
                    int size = Math.min(cell.width(), cell.height()) / 2;
                    int left = cell.centerX() - size / 2;
                    int top = cell.top + gap * 2;
                    canvas.drawBitmap(icon, null, new Rect(left, top, left + size, top + size), null);
                }
                if (prize.getName() != null) {
                    mPaint.setColor(Color.parseColor("#333333"));
                    canvas.drawText(prize.getName(), cell.centerX(), cell.bottom - gap * 2, mPaint);
                }
                // Drawn after the cell's content, so the highlight covers the background, icon and
                // name.
                if (i == mCurrent) {
                    mPaint.setColor(Color.parseColor("#80FFD700"));
                    canvas.drawRoundRect(new RectF(cell), gap * 2, gap * 2, mPaint);
                }
            }
        } finally {
            // In finally, so the canvas is unlocked and posted even if drawing throws.
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public interface OnStartClickListener {
        void onStartClick();
    }

    /**
     * position is the grid position (0..8) the turning stopped on.
     */
    public interface OnTransferWinningListener {
        void onWinning(int position);
    }
}
