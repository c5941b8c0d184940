/*
 * Makes a video player for a swipe feed that keeps almost no on-screen controls. A tap toggles
 * playback directly from the current state. Every UI state change goes through one helper, which
 * can show only the start button, the loading indicator and the poster; the first two and last two
 * slots of setAllControlsVisiblity always stay INVISIBLE.
 */
package com.ixvador.qijianghelp.view.tiktok;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Full-screen feed player: no control bars; a tap on the picture pauses or resumes the clip.
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClickUiToggle() {
        // The media is paused before onStatePause runs, so the state and UI switch only after
        // playback has actually stopped.
        if (state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        } else if (state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        } else if (state == STATE_NORMAL || state == STATE_AUTO_COMPLETE) {
            // From idle or after completion a tap starts the clip from scratch; a tap in any other
            // state does nothing.
            startVideo();
        }
    }

    /** Only the start button (paused), the loading circle and the poster are ever shown. */
    private void show(boolean start, boolean loading, boolean poster) {
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, start ? VISIBLE : INVISIBLE, loading ? VISIBLE : INVISIBLE,
                poster ? VISIBLE : INVISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    public void changeUiToNormal() {
        show(false, false, true);
    }

    @Override
    public void changeUiToPreparing() {
        show(false, true, true);
    }

    @Override
    public void changeUIToPreparingPlaying() {
        show(false, true, false);
    }

    /**
     * The shown and clear playing states look the same, so toggling controls while playing changes
     * nothing visible.
     */
    @Override
    public void changeUiToPlayingShow() {
        show(false, false, false);
    }

    @Override
    public void changeUiToPlayingClear() {
        show(false, false, false);
    }

    @Override
    public void changeUiToPauseShow() {
        show(true, false, false);
    }

    @Override
    public void changeUiToPauseClear() {
        show(true, false, false);
    }

    @Override
    public void changeUiToComplete() {
        // Showing both the start button and the poster here invites the tap that takes the
        // STATE_AUTO_COMPLETE branch and restarts the clip.
        show(true, false, true);
    }
}
