/*
 * Builds a horizontal row of two white text buttons in code: a play/pause switch and the "撤销" undo
 * button. Each tap on the play button asks PlayerManagerKit for its state and pauses or resumes.
 * The button's label is not changed by the tap itself but by the play-state callbacks. Those
 * callbacks arrive only while the view is attached, since it registers on attach and unregisters
 * on detach. Undo taps go to whatever listener setListener stored.
 */
package com.ixvador.qijianghelp.activity.videorecord.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvador.qijianghelp.activity.videorecord.PlayerManagerKit;
import com.ixvador.qijianghelp.activity.videorecord.listener.OnClickCallbackListener;

/**
 * The edit screen's play controls: a play/pause switch for the preview (through PlayerManagerKit,
 * whose play state it shows) and an undo button reported to the listener.
 */
public class PlayControlLayout extends LinearLayout implements PlayerManagerKit.OnPlayStateListener {
    private TextView mBtnPlay;
    private TextView mBtnUndo;
    private OnClickCallbackListener mListener;

    public PlayControlLayout(Context context) {
        this(context, null);
    }

    public PlayControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10dp converted to pixels for this screen's density, used as padding on all four sides of
        // both buttons.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mBtnPlay = new TextView(context);
        mBtnPlay.setTextColor(Color.WHITE);
        mBtnPlay.setPadding(pad, pad, pad, pad);
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than STATE_PLAY leads to resumePlay, whether the preview is
                // paused or stopped.
                if (PlayerManagerKit.getInstance().getState() == PlayerManagerKit.STATE_PLAY) {
                    PlayerManagerKit.getInstance().pausePlay();
                } else {
                    PlayerManagerKit.getInstance().resumePlay();
                }
            }
        });
        addView(mBtnPlay);
        mBtnUndo = new TextView(context);
        mBtnUndo.setTextColor(Color.WHITE);
        mBtnUndo.setPadding(pad, pad, pad, pad);
        mBtnUndo.setText("撤销");
        mBtnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.callBack();
                }
            }
        });
        addView(mBtnUndo);
        // Sets the first label from the current state, because no callback is registered yet at
        // construction time.
        showPlaying(PlayerManagerKit.getInstance().getState() == PlayerManagerKit.STATE_PLAY);
    }

    /**
     * Hears the undo button.
     */
    public void setListener(OnClickCallbackListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PlayerManagerKit.getInstance().addOnPlayStateLitener(this);
        // Reads the state again on attach, since play-state changes made while the view was
        // detached were not heard.
        showPlaying(PlayerManagerKit.getInstance().getState() == PlayerManagerKit.STATE_PLAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here stops the singleton from calling back into a view that has left the
        // window.
        PlayerManagerKit.getInstance().removeOnPlayStateListener(this);
        super.onDetachedFromWindow();
    }

    private void showPlaying(boolean playing) {
        // The label names the action a tap will take: 暂停 while playing, 播放 otherwise.
        mBtnPlay.setText(playing ? "暂停" : "播放");
    }

    @Override
    public void onPlayStateStart() {
        showPlaying(true);
    }

    @Override
    public void onPlayStatePause() {
        showPlaying(false);
    }

    @Override
    public void onPlayStateResume() {
        showPlaying(true);
    }

    @Override
    public void onPlayStateStop() {
        showPlaying(false);
    }
}
