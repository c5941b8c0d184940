// Stand-in for the Tencent COS XML SDK (not served): only the members this app calls.
// Uploads really send the file over HTTP (PUT, raw bytes) to the app's replacement server at
// <host>/cos/<bucket>/<cosPath>; callbacks run on the main looper.
package com.tencent.cos.xml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class CosXmlService {

    public static final int CLIENT_ERR_INVALID_ARGUMENT = 10000;
    public static final int CLIENT_ERR_IO = 10004;
    private static final long PROGRESS_STEP = 64 * 1024;

    private static final OkHttpClient sClient = new OkHttpClient();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final CosXmlServiceConfig mConfig;
    /**
     * The provider is stored but never read, so uploads go out unsigned, whereas the real SDK
     * signs each request with credentials from it.
     */
    private final QCloudCredentialProvider mCredentialProvider;

    /**
     * The context is ignored and the config is only stored, so the upload host comes from the app
     * setting and not from the region in the config, as it does in the real SDK.
     */
    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        mConfig = config;
        mCredentialProvider = credentialProvider;
    }

    /** The app's host setting (the replacement server). */
    private static String cosHost() {
        return com.ixvador.qijianghelp.APIS.HOST;
    }

    /** The address an object is stored at on the replacement server. */
    public String getObjectUrl(String bucket, String cosPath) {
        // The real SDK builds this address from the bucket and the config's region under the COS
        // domain, while this joins the app host, "/cos/", the bucket and the path.
        return cosHost() + "/cos/" + bucket + "/" + cosPath;
    }

    public OkHttpClient getHttpClient() {
        return sClient;
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        final File file = request.getSrcPath() == null ? null : new File(request.getSrcPath());
        if (file == null || !file.isFile()) {
            final CosXmlClientException e = new CosXmlClientException(CLIENT_ERR_INVALID_ARGUMENT,
                    "source file not found: " + request.getSrcPath(), null);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(request, e, null);
                }
            });
            return;
        }
        final String url = getObjectUrl(request.getBucket(), request.getCosPath());
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long sent = 0;
                long reported = 0;
                Source source = Okio.source(file);
                try {
                    long read;
                    while ((read = source.read(sink.buffer(), 8192)) != -1) {
                        sink.flush();
                        sent += read;
                        if (sent - reported >= PROGRESS_STEP || sent == total) {
                            reported = sent;
                            progress(request.getProgressListener(), sent, total);
                        }
                    }
                } finally {
                    source.close();
                }
            }
        };
        Request httpRequest = new Request.Builder().url(url).put(body).build();
        sClient.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(request, new CosXmlClientException(CLIENT_ERR_IO, e.getMessage(), e), null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String message = response.message();
                final String etag = response.header("ETag");
                final String text = response.body() == null ? "" : response.body().string();
                response.close();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            PutObjectResult result = new PutObjectResult();
                            result.httpCode = code;
                            result.httpMessage = message;
                            result.accessUrl = url;
                            result.eTag = etag;
                            listener.onSuccess(request, result);
                        } else {
                            listener.onFail(request, null, new CosXmlServiceException(code, message + " " + text));
                        }
                    }
                });
            }
        });
    }

    private void progress(final CosXmlProgressListener progressListener, final long complete, final long target) {
        if (progressListener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                progressListener.onProgress(complete, target);
            }
        });
    }
}
