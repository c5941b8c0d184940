/*
 * Front for file and video transfer: init, postFile and downloadFile delegate straight to
 * TXCosHelper, while uploadVideo builds a TXUGCPublish request signed by getSign. getSign fills a
 * TXSignature with the key pair, the current time in seconds, a random nonce and a 48-hour
 * validity, and returns its upload signature, or null if building it throws. Every method is
 * static, so the instance from getInstance carries no state of its own.
 */
package com.ixvador.qijianghelp.cos;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.ixvador.qijianghelp.listener.OnCosUtilListener;
import com.ixvador.qijianghelp.videoupload.TXUGCPublish;
import com.ixvador.qijianghelp.videoupload.TXUGCPublishTypeDef;

import java.util.Random;

/*
 * 文件上传实现
 */
public class TXFilePoster {
    private static final String TAG = "TXFilePoster";

    private static TXFilePoster      instance;

    public static TXFilePoster getInstance() {
        if (instance == null) {
            synchronized (TXFilePoster.class) {
                instance = new TXFilePoster();
            }
        }
        return instance;
    }

    /**
     * Must be called before postFile or downloadFile, because both need the client it creates in
     * TXCosHelper.
     */
    public static void init(Context context) {
        TXCosHelper.init(context);
    }

    /*
     * 文件上传
     */
    public static void postFile (Context context, String filePath, OnCosUtilListener listener) {
        TXCosHelper.uploadObj(context, filePath, listener);
    }

    /*
     * 文件下载
     */
    public static void downloadFile (Context context, String cosPath, String savePath, OnCosUtilListener listener) {
        TXCosHelper.downloadObj(context, cosPath, savePath, listener);
    }

    /**
     * 视频上传
     */
    public static void uploadVideo (Context context, String mVideoPath, String coverPath, TXUGCPublishTypeDef.ITXVideoPublishListener listener) {

        TXUGCPublish mVideoPublish = new TXUGCPublish(context);             // 初始化视频上传
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = getSign();                                                // 客户端签名
        param.videoPath = mVideoPath;                                               // 视频路径

        param.coverPath = coverPath;                                  // 封面路径
        mVideoPublish.publishVideo(param);

        //设置回调
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXMediaPublishListener() {
            @Override
            public void onMediaPublishProgress(long uploadBytes, long totalBytes) {
                LogUtils.e(TAG, "onMediaPublishProgress: " + totalBytes);
            }

            @Override
            public void onMediaPublishComplete(TXUGCPublishTypeDef.TXMediaPublishResult mediaResult) {
                LogUtils.e(TAG, "onMediaPublishProgress: " + mediaResult);
            }
        });
        // This setListener takes the video listener type, a different overload from the media
        // listener above, and passes the caller's listener through as given.
        mVideoPublish.setListener(listener);
    }

    /**
     * Returns null when getUploadSignature throws, so uploadVideo can put a null signature into
     * its parameters.
     */
    public static String getSign() {
        TXSignature sign = new TXSignature();
        // 设置 App 的云 API 密钥
        sign.setSecretId("YOUR_SECRET_ID");
        sign.setSecretKey("YOUR_SECRET_KEY");
        // 签名有效期：48小时
        sign.setCurrentTime(System.currentTimeMillis() / 1000);
        // nextInt(Integer.MAX_VALUE) gives a nonce from 0 up to 2,147,483,646.
        sign.setRandom(new Random().nextInt(java.lang.Integer.MAX_VALUE));
        // 3600 seconds times 48 is 172,800 seconds.
        sign.setSignValidDuration(3600 * 48);
        try {
            sign.getUploadSignature();
        } catch (Exception e) {
            System.out.print("获取签名失败");
            e.printStackTrace();
        }
        String signature = null;
        try {
            signature = sign.getUploadSignature();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }
}
