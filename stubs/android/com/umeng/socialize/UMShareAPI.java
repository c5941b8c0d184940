// Stand-in for UMeng U-Share (not served): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** No share client apps are installed in this environment. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }
}
