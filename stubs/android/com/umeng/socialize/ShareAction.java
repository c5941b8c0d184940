// Stand-in for UMeng U-Share (not served): only the members this app calls.
// A share service with no client apps installed: share() reports onStart, then onError on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private String mText;
    private BaseMediaObject mMedia;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Unlike U-Share, which hands the content to the platform's app, this never shares: it posts
     * onStart then onError to a set callback, or else does nothing.
     */
    public void share() {
        final UMShareListener listener = mListener;
        final SHARE_MEDIA platform = mPlatform;
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, new Throwable(
                        (platform == null ? "分享平台" : platform.getName()) + "客户端未安装 (not installed)"));
            }
        });
    }
}
