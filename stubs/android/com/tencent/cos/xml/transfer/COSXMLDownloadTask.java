// Stand-in for the Tencent COS XML SDK (not served): only the members this app calls.
// GETs <host>/cos/<bucket>/<cosPath> from the replacement server into a local file; callbacks on the main looper.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.GetObjectRequest;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Unlike the SDK task, it has no pause, resume or cancel and cannot continue a broken download, so
 * a failed transfer must start again from the first byte.
 */
public class COSXMLDownloadTask {

    private static final long PROGRESS_STEP = 64 * 1024;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final CosXmlService mService;
    private final GetObjectRequest mRequest;
    private final String mUrl;
    private volatile CosXmlProgressListener mProgressListener;
    private volatile CosXmlResultListener mResultListener;
    private volatile TransferStateListener mStateListener;

    COSXMLDownloadTask(CosXmlService service, String bucket, String cosPath, String savePath) {
        mService = service;
        mRequest = new GetObjectRequest(bucket, cosPath, savePath);
        mUrl = service.getObjectUrl(bucket, cosPath);
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        mProgressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        mResultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        mStateListener = listener;
    }

    void start() {
        state(TransferState.WAITING);
        Request request = new Request.Builder().url(mUrl).get().build();
        mService.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(new CosXmlClientException(CosXmlService.CLIENT_ERR_IO, e.getMessage(), e), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        String text = response.body() == null ? "" : response.body().string();
                        failed(null, new CosXmlServiceException(response.code(), response.message() + " " + text));
                        return;
                    }
                    state(TransferState.IN_PROGRESS);
                    save(response.body());
                    final CosXmlResult result = new CosXmlResult();
                    result.httpCode = response.code();
                    result.httpMessage = response.message();
                    result.accessUrl = mUrl;
                    state(TransferState.COMPLETED);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mResultListener != null) {
                                mResultListener.onSuccess(mRequest, result);
                            }
                        }
                    });
                } catch (IOException e) {
                    failed(new CosXmlClientException(CosXmlService.CLIENT_ERR_IO, e.getMessage(), e), null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void save(ResponseBody body) throws IOException {
        File file = new File(mRequest.getSavePath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long total = body.contentLength();
        long received = 0;
        long reported = 0;
        BufferedSource source = body.source();
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        try {
            Buffer buffer = sink.buffer();
            long read;
            while ((read = source.read(buffer, 8192)) != -1) {
                sink.emit();
                received += read;
                if (received - reported >= PROGRESS_STEP) {
                    reported = received;
                    progress(received, total);
                }
            }
            sink.flush();
        } finally {
            sink.close();
        }
        progress(received, total < 0 ? received : total);
    }

    private void progress(final long complete, final long target) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mProgressListener != null) {
                    mProgressListener.onProgress(complete, target);
                }
            }
        });
    }

    private void state(final TransferState state) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStateListener != null) {
                    mStateListener.onStateChanged(state);
                }
            }
        });
    }

    private void failed(final CosXmlClientException clientException, final CosXmlServiceException serviceException) {
        state(TransferState.FAILED);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mResultListener != null) {
                    mResultListener.onFail(mRequest, clientException, serviceException);
                }
            }
        });
    }
}
