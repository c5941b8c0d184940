// Stand-in for Tencent TRTC (real-time audio engine; needs its native media engine and Tencent's media servers, not
// run here): only the members this app calls. It keeps the state the voice-room screens set (which room, whether the
// local microphone is on or muted); no audio is captured, sent or played.
package com.tencent.trtc;

import android.content.Context;

public class TRTCCloud {

    private static TRTCCloud sInstance;

    private TRTCCloudDef.TRTCParams mParams;
    private int mScene;
    private boolean mLocalAudio;
    private int mAudioQuality;
    private boolean mLocalAudioMuted;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    /** Joins the audio room in params (leaving any other one). */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        exitRoom();
        mParams = params;
        mScene = scene;
    }

    /** Leaves the audio room; the microphone stops. */
    public void exitRoom() {
        stopLocalAudio();
        mParams = null;
    }

    /** Starts sending the microphone at the given quality (only inside a room). */
    public void startLocalAudio(int quality) {
        if (mParams != null) {
            mLocalAudio = true;
            mAudioQuality = quality;
        }
    }

    public void stopLocalAudio() {
        mLocalAudio = false;
        mLocalAudioMuted = false;
    }

    /** Keeps the microphone running but sends silence while muted. */
    public void muteLocalAudio(boolean mute) {
        mLocalAudioMuted = mute;
    }
}
