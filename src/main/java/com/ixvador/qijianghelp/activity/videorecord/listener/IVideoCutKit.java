package com.ixvador.qijianghelp.activity.videorecord.listener;

import com.ixvador.qijianghelp.activity.videorecord.utils.UGCKitResult;

/**
 * Video cutting callbacks.
 */
public interface IVideoCutKit {

    interface OnCutListener {
        /**
         * @param result errorCode 0 = success; outputPath / coverPath point at the cut video and its cover
         */
        void onCutterCompleted(UGCKitResult result);

        void onCutterCanceled();
    }
}
