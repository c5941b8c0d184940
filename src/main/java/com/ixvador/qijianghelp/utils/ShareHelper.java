/*
 * Turns share requests into Umeng ShareAction calls. The two shareVideo overloads wrap a cover
 * image and a video URL into a UMVideo and map a numeric type code to a platform. shareMall wraps
 * a page link into a UMWeb card for the two WeChat targets, and isInstall asks UMShareAPI whether
 * a platform's client is present. Each share builds a fresh ShareAction bound to the given
 * Activity and reports the outcome only through the caller's listener. The code sets differ per
 * method: 17–19 for videos and 1–2 for shops.
 */
package com.ixvador.qijianghelp.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.ixvador.qijianghelp.bean.net.NetVideoBean;
import com.ixvador.qijianghelp.bean.net.SingleVideoNetBean;

public class ShareHelper {
    private static final String TAG = "ShareHelper";
    /**
     * 被分享的资料 bean
     */
    private static NetVideoBean.UGCVideoBean.ShareBean share;

    /**
     * 分享视频
     * @param activity
     * @param type 17: 微信 18: 微信朋友圈 19: 微博
     * @param data 视频数据
     * @param listener 分享回调接口
     */
    public static void shareVideo(Activity  activity, int type, SingleVideoNetBean.DataBean data,UMShareListener listener){
        // The bean's title fills both the video title and its description, and its cover URL
        // becomes the thumbnail. data must be non-null, since its getters are called directly.
        UMImage thumb =  new UMImage(activity, data.getCover());
        UMVideo video = new UMVideo(data.getVideo());
        video.setDescription(data.getTitle());
        video.setTitle(data.getTitle());
        video.setThumb(thumb);
        // Stays null for any type other than 17, 18 or 19, for example type 20; the guard below
        // then skips sharing and the listener is never invoked.
        SHARE_MEDIA share_media=null;

        switch (type){
            case 17:
                share_media=SHARE_MEDIA.WEIXIN;
                break;
            case 18:
                share_media=SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 19:
                share_media=SHARE_MEDIA.SINA;
                break;
        }
        if (null!=share_media){
            new ShareAction(activity).setPlatform(share_media).withMedia(video).setCallback(listener).share();
        }

    }

    /**
     * 分享视频
     * @param activity
     * @param type 17: 微信 18: 微信朋友圈 19: 微博
     * @param cover 封面地址
     * @param url 视频地址
     * @param videotitle 视频标题
     * @param listener 分享回调接口
     */
    public static void shareVideo(Activity  activity, int type, String cover,String url,String videotitle,UMShareListener listener){
        // Same flow as the bean overload, taking the cover, video URL and title as separate
        // strings so callers without a SingleVideoNetBean can share.
        UMImage thumb =  new UMImage(activity, cover);
        UMVideo video = new UMVideo(url);
        video.setDescription(videotitle);
        video.setTitle(videotitle);
        video.setThumb(thumb);
        SHARE_MEDIA share_media=null;

        switch (type){
            case 17:
                share_media=SHARE_MEDIA.WEIXIN;
                break;
            case 18:
                share_media=SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 19:
                share_media=SHARE_MEDIA.SINA;
                break;
        }
        if (null!=share_media){
            new ShareAction(activity).setPlatform(share_media).withMedia(video).setCallback(listener).share();
        }

    }

    /**
     * 检测 该渠道是否安装 app
     * @param activity
     * @param share_media
     */
    public  static  boolean isInstall(Activity activity,SHARE_MEDIA share_media){
        // Delegates to the Umeng singleton obtained from the activity and returns whether the
        // client app for share_media is installed on the device.
        UMShareAPI umShareAPI=UMShareAPI.get(activity);
          return  umShareAPI.isInstall(activity,share_media);
    }

    /**
     * 分享商家
     * @param activity
     * @param type 1: 微信 2: 微信朋友圈
     * @param title
     * @param url
     * @param pic
     * @param shareLisner
     */
    public static void shareMall(Activity activity, int type, String title,String url ,String pic,UMShareListener shareLisner) {

        // Cases 1 and 2 differ only in the target platform; any other type matches no case, so
        // nothing is shared and no callback fires. The link card gets the given title and
        // thumbnail plus a fixed description, and withText attaches a fixed text alongside the web
        // media.
        switch (type) {
            case 1:
                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setThumb(new UMImage(activity, pic));
                web.setDescription("快来傻帮购物吧~");
                new ShareAction(activity).withText("666").withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform)
                        .setCallback(shareLisner).share();
                break;
            case 2:
                UMWeb web2 = new UMWeb(url);
                web2.setTitle(title);
                web2.setThumb(new UMImage(activity, pic));
                web2.setDescription("快来傻帮购物吧~");
                new ShareAction(activity).withText("666").withMedia(web2)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform)
                        .setCallback(shareLisner).share();
                break;

        }
    }


}
