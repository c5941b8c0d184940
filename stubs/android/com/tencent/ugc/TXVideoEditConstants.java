// Stand-in for the LiteAV UGC SDK (served only with Android native code): only the members this app calls.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

public class TXVideoEditConstants {

    public static final int GENERATE_RESULT_OK = 0;
    public static final int GENERATE_RESULT_FAILED = -1;

    public static final int VIDEO_COMPRESSED_720P = 3;

    /** Special (motion) effect types of startEffect / stopEffect. */
    public static final int TXEffectType_SOUL_OUT = 0;
    public static final int TXEffectType_SPLIT_SCREEN = 1;
    public static final int TXEffectType_DARK_DRAEM = 2;
    public static final int TXEffectType_ROCK_LIGHT = 3;
    public static final int TXEffectType_MIRROR = 9;

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }

    public static class TXVideoInfo {
        public Bitmap coverImage;
        /** milliseconds */
        public long duration;
        /** bytes */
        public long fileSize;
        public float fps;
        public int bitrate;
        public int width;
        public int height;
    }
}
