// Stand-in for the LiteAV UGC SDK (served only with Android native code): only the members this app calls.
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {

    /** startRecord result when the SDK licence could not be verified. */
    public static final int START_RECORD_ERR_LICENCE_VERIFICATION_FAILED = -5;

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public static class TXUGCSimpleConfig {
        public int videoQuality;
        public boolean isFront = true;
        public int minDuration;
        public int maxDuration;
        public boolean touchFocus = true;
    }
}
