/*
 * Keeps one process-wide play state for the editor's preview and passes editor events on to
 * registered screens. Each control call fetches the editor from VideoEditUtil when it runs and
 * returns with no effect if there is none, so the kit never holds an editor of its own. mState
 * goes from NONE to PLAY on start, between PLAY and PAUSE on pause and resume, to STOP on stop or
 * when the editor reports the end, and to PREVIEW_AT_TIME after a seek. Both listener lists are
 * copied before each dispatch, so a listener can remove itself inside a callback.
 */
package com.ixvador.qijianghelp.activity.videorecord;

import com.tencent.ugc.TXVideoEditer;
import com.ixvador.qijianghelp.utils.VideoEditUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview playback of the editor held by VideoEditUtil, over its current cut range. Screens that add
 * an OnPreviewListener get the editor's preview progress and end through this kit; play-state
 * listeners hear every start, pause, resume and stop made through it.
 */
public class PlayerManagerKit implements TXVideoEditer.TXVideoPreviewListener {
    public static final int STATE_NONE = 0;
    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    public static final int STATE_PREVIEW_AT_TIME = 4;

    private static PlayerManagerKit sInstance;
    private int mState = STATE_NONE;
    private final List<OnPreviewListener> mPreviewListeners = new ArrayList<>();
    private final List<OnPlayStateListener> mPlayStateListeners = new ArrayList<>();

    private PlayerManagerKit() {
    }

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from creating two instances.
     */
    public static PlayerManagerKit getInstance() {
        if (sInstance == null) {
            synchronized (PlayerManagerKit.class) {
                if (sInstance == null) {
                    sInstance = new PlayerManagerKit();
                }
            }
        }
        return sInstance;
    }

    public int getState() {
        return mState;
    }

    /**
     * Plays the cut range from its start. Does nothing while no editor exists.
     */
    public void startPlay() {
        TXVideoEditer editer = VideoEditUtil.getInstance().getVideoEditor();
        if (editer == null) {
            return;
        }
        // Reads the cut range when playback starts, so a changed range takes effect on the next
        // startPlay.
        editer.startPlayFromTime(VideoEditUtil.getInstance().getCutterStartTime(), VideoEditUtil.getInstance().getCutterEndTime());
        mState = STATE_PLAY;
        for (OnPlayStateListener listener : new ArrayList<>(mPlayStateListeners)) {
            listener.onPlayStateStart();
        }
    }

    public void stopPlay() {
        TXVideoEditer editer = VideoEditUtil.getInstance().getVideoEditor();
        if (editer == null) {
            return;
        }
        editer.stopPlay();
        // The state is set and the stop listeners are told even when nothing was playing.
        mState = STATE_STOP;
        for (OnPlayStateListener listener : new ArrayList<>(mPlayStateListeners)) {
            listener.onPlayStateStop();
        }
    }

    public void pausePlay() {
        TXVideoEditer editer = VideoEditUtil.getInstance().getVideoEditor();
        // Acts only from PLAY; in any other state it does nothing, including no listener call.
        if (editer == null || mState != STATE_PLAY) {
            return;
        }
        editer.pausePlay();
        mState = STATE_PAUSE;
        for (OnPlayStateListener listener : new ArrayList<>(mPlayStateListeners)) {
            listener.onPlayStatePause();
        }
    }

    /**
     * Resumes a paused preview; from any other state the preview starts again.
     */
    public void resumePlay() {
        TXVideoEditer editer = VideoEditUtil.getInstance().getVideoEditor();
        if (editer == null) {
            return;
        }
        // For example, after onPreviewFinished the state is STOP, so resume starts again from the
        // start of the cut instead of calling the editor's resume.
        if (mState != STATE_PAUSE) {
            startPlay();
            return;
        }
        editer.resumePlay();
        mState = STATE_PLAY;
        for (OnPlayStateListener listener : new ArrayList<>(mPlayStateListeners)) {
            listener.onPlayStateResume();
        }
    }

    public void restartPlay() {
        // Both the stop and the start listeners fire, in that order.
        stopPlay();
        startPlay();
    }

    /**
     * Shows the frame at timeMs (ms from the start of the video) and leaves playback stopped there.
     */
    public void previewAtTime(long timeMs) {
        TXVideoEditer editer = VideoEditUtil.getInstance().getVideoEditor();
        if (editer == null) {
            return;
        }
        // Stops only a running or paused preview, so stop listeners hear about it. From NONE, STOP
        // or PREVIEW_AT_TIME it seeks directly, and no play-state listener is told about the seek.
        if (mState == STATE_PLAY || mState == STATE_PAUSE) {
            stopPlay();
        }
        editer.previewAtTime(timeMs);
        mState = STATE_PREVIEW_AT_TIME;
    }

    /**
     * Makes this kit the editor's preview listener and adds listener to those it reports to.
     */
    public void addOnPreviewLitener(OnPreviewListener listener) {
        TXVideoEditer editer = VideoEditUtil.getInstance().getVideoEditor();
        if (editer != null) {
            // Re-attaches this kit on every call, so an editor created later gets the kit as its
            // preview listener when the next listener is added. Without an editor, the listener is
            // only stored.
            editer.setTXVideoPreviewListener(this);
        }
        // Null and duplicate listeners are ignored, so a screen that adds itself twice still gets
        // each event once.
        if (listener != null && !mPreviewListeners.contains(listener)) {
            mPreviewListeners.add(listener);
        }
    }

    public void removeOnPreviewListener(OnPreviewListener listener) {
        mPreviewListeners.remove(listener);
    }

    public void removeAllPreviewListener() {
        mPreviewListeners.clear();
    }

    public void addOnPlayStateLitener(OnPlayStateListener listener) {
        if (listener != null && !mPlayStateListeners.contains(listener)) {
            mPlayStateListeners.add(listener);
        }
    }

    public void removeOnPlayStateListener(OnPlayStateListener listener) {
        mPlayStateListeners.remove(listener);
    }

    public void removeAllPlayStateListener() {
        mPlayStateListeners.clear();
    }

    @Override
    public void onPreviewProgress(int time) {
        for (OnPreviewListener listener : new ArrayList<>(mPreviewListeners)) {
            listener.onPreviewProgress(time);
        }
    }

    @Override
    public void onPreviewFinished() {
        // The end of the preview sets STOP, but only preview listeners are told; play-state
        // listeners get no stop call here.
        mState = STATE_STOP;
        for (OnPreviewListener listener : new ArrayList<>(mPreviewListeners)) {
            listener.onPreviewFinish();
        }
    }

    public interface OnPreviewListener {
        /**
         * @param time current preview position in ms
         */
        void onPreviewProgress(int time);

        void onPreviewFinish();
    }

    public interface OnPlayStateListener {
        void onPlayStateStart();

        void onPlayStatePause();

        void onPlayStateResume();

        void onPlayStateStop();
    }
}
