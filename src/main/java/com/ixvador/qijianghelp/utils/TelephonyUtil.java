/*
 * A lazily created singleton pauses the shared video editor's preview during phone calls.
 * initPhoneListener registers a call-state listener whose callbacks go to onCallState, and
 * uninitPhoneListener removes it. onCallState reads the editor from VideoEditUtil on each callback
 * and uses mPausedByCall to pair every pause it makes with exactly one resume.
 */
package com.ixvador.qijianghelp.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixvador.qijianghelp.App;
import com.tencent.ugc.TXVideoEditer;

/**
 * While the cut and edit screens are open, a phone call pauses the video preview of the shared
 * editor (VideoEditUtil), and the preview resumes when the call ends.
 */
public class TelephonyUtil {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TelephonyUtil instance;
    private PhoneStateListener mPhoneListener;
    /**
     * Set only when onCallState paused the preview, and cleared when it resumes it or when the
     * listener is removed.
     */
    private boolean mPausedByCall;

    private TelephonyUtil() {
    }

    public static TelephonyUtil getInstance() {
        if (instance == null) {
            synchronized (TelephonyUtil.class) {
                if (instance == null) {
                    instance = new TelephonyUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Starts listening for call state changes; a second call without uninit does nothing.
     */
    public void initPhoneListener() {
        if (mPhoneListener != null) {
            return;
        }
        TelephonyManager manager = getManager();
        if (manager == null) {
            return;
        }
        mPhoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                onCallState(state);
            }
        };
        try {
            manager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // Newer systems require READ_PHONE_STATE to watch calls.
            e.printStackTrace();
            // Cleared so that a later initPhoneListener call tries to register again instead of
            // returning early.
            mPhoneListener = null;
        }
    }

    public void uninitPhoneListener() {
        if (mPhoneListener == null) {
            return;
        }
        TelephonyManager manager = getManager();
        if (manager != null) {
            manager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
        mPhoneListener = null;
        // Reset so that the first IDLE seen after the next initPhoneListener does not resume a
        // preview this session never paused.
        mPausedByCall = false;
    }

    private void onCallState(int state) {
        // With no editor the state change is ignored and the flag stays as it was.
        TXVideoEditer editer = VideoEditUtil.getInstance().getVideoEditor();
        if (editer == null) {
            return;
        }
        switch (state) {
            // RINGING and then OFFHOOK pause only once, because the flag is already set by the
            // second one; the next IDLE then resumes once and clears the flag.
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (!mPausedByCall) {
                    editer.pausePlay();
                    mPausedByCall = true;
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                if (mPausedByCall) {
                    editer.resumePlay();
                    mPausedByCall = false;
                }
                break;
            default:
                break;
        }
    }

    private TelephonyManager getManager() {
        Context context = App.getContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
