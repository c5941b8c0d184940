/*
 * Wraps a COS storage client for one bucket: init builds a shared static service from the region,
 * an HTTPS setting and a short-time credential provider, and uploadObj and downloadObj both use
 * that service, so init must run before either or they will reach a null cosXmlService. Both
 * transfers are asynchronous and report back only through the caller's OnCosUtilListener, which
 * gets the SDK's progress, success and failure values unchanged; downloads also forward transfer
 * state changes. Uploads store each file under a fresh random UUID key, and the method itself
 * returns nothing.
 */
package com.ixvador.qijianghelp.cos;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.cos.xml.transfer.COSXMLDownloadTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.ixvador.qijianghelp.listener.OnCosUtilListener;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class TXCosHelper {

    /**
     * Bucket, app ID, region and credential pair used for requests; of these only the bucket,
     * region and key pair are read in this class.
     */
    public final static String ossBucket = "YOUR_BUCKET";
    public final static String ossAPPID = "YOUR_APP_ID";
    public final static String ossRegion = "ap-chongqing";
    public final static String ossSecretID = "YOUR_SECRET_ID";
    public final static String ossSecretKey = "YOUR_SECRET_KEY";
    /**
     * Shared client set by init and read by both transfer methods; it stays null until init has
     * run.
     */
    public static CosXmlService cosXmlService;
    public static COSXMLUploadTask cosxmlUploadTask;

    /**
     * Builds a new client on each call and replaces any earlier one; the provider signs with the
     * static key pair and a 300-second key duration.
     */
    public static void init(Context context) {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(ossRegion)
                .isHttps(true)
                .builder();
        QCloudCredentialProvider credentialProvider = new ShortTimeCredentialProvider
                (ossSecretID, ossSecretKey, 300L);

        cosXmlService = new CosXmlService(context, serviceConfig, credentialProvider);
    }

    /**
     * 上传文件
     */
    public static void uploadObj(Context context, String path, OnCosUtilListener listener) {
        // A random UUID becomes the object key, so two uploads of the same local path go to
        // different keys and do not overwrite each other.
        String cosPath = UUID.randomUUID().toString();
        PutObjectRequest putObjectRequest = new PutObjectRequest(ossBucket, cosPath, path);
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                listener.onProgress(progress, max);
            }
        });
        //设置需要加入签名校验的请求头
        Set<String> headers =  new HashSet<>();
        // Only the Host header is part of the request signature; null is passed for the set of
        // signed parameters.
        headers.add("Host");
        putObjectRequest.setSignParamsAndHeaders(null, headers);

        // putObjectAsync returns at once; success and failure are forwarded to the caller's
        // listener with the SDK's own request and result objects.
        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                PutObjectResult result1 = (PutObjectResult) result;
                listener.onSuccess(request, result);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                listener.onFail(request, exception, serviceException);
            }
        });
    }

    /**
     * 下载文件
     */
    public static void downloadObj(Context context, String cosPath, String savePathDir, OnCosUtilListener listener){
        //下载任务将文件保存到本地目录
        Context applicationContext = context.getApplicationContext();
        // A new TransferManager with default configuration is built on every download call on top
        // of the shared client, which init must already have created.
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        // The task is given the application context rather than the caller's, so it does not keep
        // an Activity reachable while it runs.
        COSXMLDownloadTask cosxmlDownloadTask = transferManager.download(applicationContext,
                ossBucket, cosPath, savePathDir, null);

        //设置任务状态回调, 可以查看任务进度和状态
        cosxmlDownloadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                listener.onProgress(complete, target);
            }
        });
        // Success and failure go to the same OnCosUtilListener methods that uploads use, so one
        // listener implementation can serve both directions.
        cosxmlDownloadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                listener.onSuccess(request, result);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                listener.onFail(request, exception, serviceException);
            }
        });
        // Only downloads forward state changes; uploadObj never calls listener.onStateChanged.
        cosxmlDownloadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                listener.onStateChanged(state);
            }
        });
    }

}
