// Stand-in for the LiteAV UGC SDK (served only with Android native code): only the members this app calls.
// The view the camera preview or player draws into; here a plain FrameLayout (no video engine).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
