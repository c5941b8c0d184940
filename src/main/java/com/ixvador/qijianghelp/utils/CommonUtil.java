package com.ixvador.qijianghelp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.miaoyin.R;

/**
 * Small helpers shared by the video screens: like icon, avatar and cover loading, and checks for
 * installed payment apps.
 */
public class CommonUtil {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean isWxAppInstalled(Context context) {
        return isAppInstalled(context, WECHAT_PACKAGE);
    }

    public static boolean isAliPayInstalled(Context context) {
        return isAppInstalled(context, ALIPAY_PACKAGE);
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the like icon for the state: 1 = liked (red heart), anything else = not liked.
     */
    public static void triggerLike(int state, ImageView likeView, Context context) {
        if (likeView == null) {
            return;
        }
        likeView.setImageResource(state == 1 ? R.mipmap.icon_video_like_select : R.mipmap.icon_video_like_normal);
    }

    /**
     * Loads the avatar url, with the default avatar while loading and when the url is empty or
     * fails.
     */
    public static void loadUserAvatar(Context context, String url, ImageView imageView) {
        if (imageView == null || isDestroyed(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_default_avatar)
                        .error(R.mipmap.icon_default_avatar)
                        .fallback(R.mipmap.icon_default_avatar))
                .into(imageView);
    }

    /**
     * Loads a video cover (or any picture shown as one), cropped to fill the view.
     */
    public static void loadVideoCover(Context context, String url, ImageView imageView) {
        if (imageView == null || isDestroyed(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.icon_default_cover)
                        .error(R.mipmap.icon_default_cover))
                .into(imageView);
    }

    /**
     * Glide refuses to start loads for a destroyed activity.
     */
    private static boolean isDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }
}
