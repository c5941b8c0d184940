package com.ixvador.qijianghelp.activity.videorecord.utils;

/**
 * Which path the cut screen takes: false (the default) generates the cut video with
 * VideoGenerateKit, true only pre-processes it with ProcessKit.
 */
public class JumpActivityMgr {
    private static JumpActivityMgr sInstance;
    private boolean mEditFlagFromCut = false;

    public static JumpActivityMgr getInstance() {
        if (sInstance == null) {
            synchronized (JumpActivityMgr.class) {
                if (sInstance == null) {
                    sInstance = new JumpActivityMgr();
                }
            }
        }
        return sInstance;
    }

    public boolean getEditFlagFromCut() {
        return mEditFlagFromCut;
    }

    public void setEditFlagFromCut(boolean flag) {
        mEditFlagFromCut = flag;
    }
}
