/*
 * Uploads a video file, plus an optional cover, as one multipart POST and reports the outcome
 * through the listener. publishVideo checks the path, builds the form and enqueues the request on
 * OkHttp's background threads. ProgressBody counts bytes as they are written and calls progress,
 * and the HTTP callbacks call complete. Both progress and complete post to the main thread, so
 * listeners run there and are read only at delivery time. All instances share one lazily built
 * OkHttpClient.
 */
package com.ixvador.qijianghelp.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixvador.qijianghelp.APIS;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 短视频上传: sends the video and its cover to the app's server (multipart POST to
 * APIS.HOST/api/ugcUpload, with the token and the upload signature) and reports the progress and the
 * stored files' URLs to the listener on the main thread.
 */
public class TXUGCPublish {
    private static final String UPLOAD_PATH = "/api/ugcUpload";
    private static final MediaType VIDEO = MediaType.parse("video/mp4");
    private static final MediaType IMAGE = MediaType.parse("image/jpeg");
    private static OkHttpClient sClient;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener mVideoListener;
    private TXUGCPublishTypeDef.ITXMediaPublishListener mMediaListener;

    public TXUGCPublish(Context context) {
    }

    /**
     * Listener of publishVideo; read when a callback is delivered, so it may be set after the call.
     */
    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mVideoListener = listener;
    }

    /**
     * Listener of media (non-video) publishing, which this app does not start.
     */
    public void setListener(TXUGCPublishTypeDef.ITXMediaPublishListener listener) {
        mMediaListener = listener;
    }

    /**
     * Starts the upload. A missing video file is reported as PUBLISH_RESULT_INVALID_PARAM, both as the
     * return value and through the listener.
     *
     * @return 0 when the upload has started
     */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        // The path must name an existing regular file; a directory or a missing path fails here,
        // before any request is made.
        if (param == null || TextUtils.isEmpty(param.videoPath) || !new File(param.videoPath).isFile()) {
            // complete posts its result, so the listener hears of this failure only after this
            // method has returned.
            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_INVALID_PARAM, "视频文件不存在", null);
            return TXUGCPublishTypeDef.PUBLISH_RESULT_INVALID_PARAM;
        }
        File video = new File(param.videoPath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("token", APIS.getTOKEN());
        // A null signature is sent as an empty field rather than left out of the form.
        builder.addFormDataPart("signature", param.signature == null ? "" : param.signature);
        builder.addFormDataPart("video", video.getName(), RequestBody.create(VIDEO, video));
        // A cover path that is empty or names no file is skipped silently, and the upload goes on
        // with the video alone.
        if (!TextUtils.isEmpty(param.coverPath) && new File(param.coverPath).isFile()) {
            File cover = new File(param.coverPath);
            builder.addFormDataPart("cover", cover.getName(), RequestBody.create(IMAGE, cover));
        }
        Request request = new Request.Builder()
                .url(APIS.HOST + UPLOAD_PATH)
                .post(new ProgressBody(builder.build()))
                .build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and timeouts arrive here, with the exception's message added to
                // the text.
                complete(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED, "上传失败: " + e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    JSONObject json = new JSONObject(body);
                    JSONObject data = json.optJSONObject("data");
                    // Success needs both code 1 and a data object; for any other reply the
                    // server's msg is reported, or the default text when msg is absent.
                    if (json.optInt("code") != 1 || data == null) {
                        complete(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED, json.optString("msg", "上传失败"), null);
                        return;
                    }
                    complete(TXUGCPublishTypeDef.PUBLISH_RESULT_OK, json.optString("msg"), data);
                } catch (Exception e) {
                    // A body that is not JSON lands here, so the failure names the HTTP status;
                    // for example, an HTML error page sent with status 502 is reported as HTTP
                    // 502.
                    complete(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_FAILED, "上传失败: HTTP " + response.code(), null);
                }
            }
        });
        // Zero means only that the request was queued; the result arrives later through
        // onPublishComplete.
        return TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
    }

    private void complete(final int retCode, final String descMsg, JSONObject data) {
        final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = retCode;
        result.descMsg = descMsg;
        // optString gives an empty string for a missing key, so a success reply lacking video_url
        // yields "" rather than null.
        if (data != null) {
            result.videoId = data.optString("video_id");
            result.videoURL = data.optString("video_url");
            result.coverURL = data.optString("cover_url");
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // If the listener is cleared before delivery, the result is simply dropped.
                if (mVideoListener != null) {
                    mVideoListener.onPublishComplete(result);
                }
            }
        });
    }

    private void progress(final long uploaded, final long total) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoListener != null) {
                    mVideoListener.onPublishProgress(uploaded, total);
                }
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * Counts the bytes written and reports each whole percent once.
     */
    private class ProgressBody extends RequestBody {
        private final RequestBody mDelegate;

        ProgressBody(RequestBody delegate) {
            mDelegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The multipart length is read once; when it is -1 (unknown), no progress is reported
            // at all.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written;
                private long lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // The percent is a whole number: with a total of 200000, writes of 8192 bytes
                    // give 4 and then 8, so one report can cover several percent, and a write that
                    // leaves the percent unchanged reports nothing.
                    long percent = total > 0 ? written * 100 / total : 0;
                    if (total > 0 && percent != lastPercent) {
                        lastPercent = percent;
                        progress(written, total);
                    }
                }
            };
            // The delegate writes into a buffer that sits over the counting sink, so the counts
            // follow the chunks the buffer passes down.
            BufferedSink buffered = Okio.buffer(counting);
            mDelegate.writeTo(buffered);
            // Flushing pushes the buffered tail through the counting sink into the request;
            // without it the last bytes would never be sent or counted.
            buffered.flush();
        }
    }
}
