/*
 * The constructor builds the whole overlay but does not attach it. addToParent and
 * removeFromParent show and hide it in the parent given at construction, and setProgress updates
 * the bar and its label together. A cancel click only reaches the ActionListener. Stopping the
 * work and removing the overlay are left to the caller. With no listener set, the button does
 * nothing.
 */
package com.ixvador.qijianghelp.activity.videorecord.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A full-size overlay over the edit screen while a video is generated: the title, the progress bar
 * with its percentage and a cancel button. It swallows touches, so the screen below cannot be used
 * meanwhile.
 */
public class VideoProcessViewHolder {
    private final ViewGroup mParent;
    private final FrameLayout mContentView;
    private final ProgressBar mProgressBar;
    private final TextView mTvProgress;
    private ActionListener mActionListener;

    public VideoProcessViewHolder(Context context, ViewGroup parent, String title) {
        mParent = parent;
        mContentView = new FrameLayout(context);
        mContentView.setBackgroundColor(Color.parseColor("#99000000"));
        mContentView.setClickable(true);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(context, 20);
        box.setPadding(pad, pad, pad, pad);

        TextView tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setText(title);
        box.addView(tvTitle);

        // The horizontal style gives a determinate bar; the default ProgressBar style is an
        // indeterminate spinner.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 lets setProgress take percentages as they are.
        mProgressBar.setMax(100);
        box.addView(mProgressBar, new LinearLayout.LayoutParams(dp(context, 200), LinearLayout.LayoutParams.WRAP_CONTENT));

        mTvProgress = new TextView(context);
        mTvProgress.setTextColor(Color.WHITE);
        mTvProgress.setText("0%");
        box.addView(mTvProgress);

        TextView btnCancel = new TextView(context);
        btnCancel.setTextColor(Color.WHITE);
        btnCancel.setText("取消");
        btnCancel.setPadding(pad, pad / 2, pad, pad / 2);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onCancelProcessClick();
                }
            }
        });
        box.addView(btnCancel);

        mContentView.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * @param progress 0 to 100
     */
    public void setProgress(int progress) {
        // For example, 42 fills the bar to 42 of 100 and the label reads 42%.
        mProgressBar.setProgress(progress);
        mTvProgress.setText(progress + "%");
    }

    public void addToParent() {
        // The parent check stops a second add, which would throw because a view can have only one
        // parent. A null parent makes this do nothing.
        if (mParent != null && mContentView.getParent() == null) {
            mParent.addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void removeFromParent() {
        // The overlay is removed from whatever parent holds it, not only mParent; calling this
        // while detached does nothing.
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public interface ActionListener {
        void onCancelProcessClick();
    }
}
