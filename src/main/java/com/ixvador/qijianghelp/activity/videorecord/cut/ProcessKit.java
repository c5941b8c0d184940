/*
 * startProcess reads the editor and the cut range from VideoEditUtil at call time, registers this
 * kit as the editor's process listener and raises mProcessing. The editor then drives
 * onProcessProgress and onProcessComplete, which forward to mOnUpdateUIListener, the listener
 * field inherited from BaseGenerateKit. stopProcess acts only between a started run and its
 * completion. The UI listener should be set before startProcess, or the failure for a missing
 * editor goes unheard.
 */
package com.ixvador.qijianghelp.activity.videorecord.cut;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.ixvador.qijianghelp.utils.VideoEditUtil;

/**
 * Pre-processes the cut range of the editor held by VideoEditUtil (the fast path of the cut
 * screen) and reports progress and the result to the UI listener.
 */
public class ProcessKit extends BaseGenerateKit implements TXVideoEditer.TXVideoProcessListener {
    private static ProcessKit sInstance;
    private boolean mProcessing;

    private ProcessKit() {
    }

    /**
     * Created on first call, so every caller shares one flag and one UI listener.
     */
    public static ProcessKit getInstance() {
        if (sInstance == null) {
            synchronized (ProcessKit.class) {
                if (sInstance == null) {
                    sInstance = new ProcessKit();
                }
            }
        }
        return sInstance;
    }

    public void startProcess() {
        TXVideoEditer editer = VideoEditUtil.getInstance().getVideoEditor();
        if (editer == null) {
            if (mOnUpdateUIListener != null) {
                // The failure is reported synchronously and mProcessing stays false, so a later
                // stopProcess does nothing.
                mOnUpdateUIListener.onUIComplete(TXVideoEditConstants.GENERATE_RESULT_FAILED, "no editor");
            }
            return;
        }
        // The range is read now, so VideoCutLayout must have written its selection before this
        // call.
        editer.setCutFromTime(VideoEditUtil.getInstance().getCutterStartTime(), VideoEditUtil.getInstance().getCutterEndTime());
        editer.setVideoProcessListener(this);
        // The flag is raised before processVideo so that stopProcess can cancel a run that has
        // just begun.
        mProcessing = true;
        editer.processVideo();
    }

    /**
     * Cancels a running process (the UI listener hears onUICancel); does nothing otherwise.
     */
    public void stopProcess() {
        if (!mProcessing) {
            return;
        }
        mProcessing = false;
        TXVideoEditer editer = VideoEditUtil.getInstance().getVideoEditor();
        if (editer != null) {
            editer.cancel();
            // Detaching means the cancelled run no longer calls back into this kit.
            editer.setVideoProcessListener(null);
        }
        if (mOnUpdateUIListener != null) {
            mOnUpdateUIListener.onUICancel();
        }
    }

    @Override
    public void onProcessProgress(float progress) {
        if (mOnUpdateUIListener != null) {
            mOnUpdateUIListener.onUIProgress(progress);
        }
    }

    @Override
    public void onProcessComplete(TXVideoEditConstants.TXGenerateResult result) {
        // Cleared for every result, failed or not, so a later stopProcess does nothing.
        mProcessing = false;
        if (mOnUpdateUIListener != null) {
            mOnUpdateUIListener.onUIComplete(result.retCode, result.descMsg);
        }
    }
}
