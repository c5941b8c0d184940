/*
 * Compresses local files with LuBanUtils and uploads them to Qiniu storage through one shared
 * UploadManager. It reports each file's public URL, built from a server-supplied base address plus
 * the generated object key. An upload token and the base URL come from the app server, either
 * fetched ahead of time by init() or fetched by the first upload when either is missing. The base
 * URL lives in the static QINIU_IP and the token in the instance. For several files, postFiles
 * starts each upload from the previous one's completion callback and collects the resulting URLs.
 * All outcomes arrive through OnPostFileListener or OnPostFilesListener callbacks.
 */
package com.ixvador.qijianghelp.utils;

import com.ixvador.qijianghelp.APIS;
import android.app.Activity;
import android.content.Context;

import com.koloce.kulibrary.utils.ActivityManager;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.LuBanUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.koloce.kulibrary.utils.http.OkUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.ixvador.qijianghelp.listener.OnPostFileListener;
import com.ixvador.qijianghelp.listener.OnPostFilesListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PostFileHelper {
    /**
     * Base URL put in front of every uploaded key. It always starts with http and ends with a
     * slash, and as a public static field it can be read from other classes.
     */
    public static String QINIU_IP;
    /**
     * Date folder in yyyyMMdd form used inside object keys; it is recomputed on every upload so
     * keys follow the current day.
     */
    private String nowTime;
    /**
     * Token from the last successful fetch; once set, later uploads reuse it and no new fetch
     * happens.
     */
    private String qiniuToken;
    private UploadManager uploadManager;
    private static PostFileHelper instance;

    private PostFileHelper() {
        // AutoZone lets the SDK choose the upload region by itself.
        Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();
        uploadManager = new UploadManager(config);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        nowTime = sdf.format(date);
    }

    /**
     * Created on first use; later calls return the same helper, so all callers share its token and
     * base URL.
     */
    public static PostFileHelper getInstance() {
        if (instance == null) {
            synchronized (PostFileHelper.class) {
                instance = new PostFileHelper();
            }
        }
        return instance;
    }

    /**
     * Fetches the token and base URL ahead of the first upload. If the fetch fails or returns an
     * empty URL, nothing is stored and the upload path fetches again.
     */
    public void init() {
        OkUtil.post(APIS.HOST + "/api/upload/token", null, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    String qiniu_token = dataObj.optString("qiniu_token");
                    String qiniu_ip = dataObj.optString("url");
                    // An empty URL leaves both fields unchanged, including the token, so a later
                    // upload will fetch again.
                    if (StringUtil.isEmpty(qiniu_ip)) {
                        return;
                    }
                    if (!qiniu_ip.startsWith("http")) {
                        qiniu_ip = "http://" + qiniu_ip;
                    }
                    if (!qiniu_ip.endsWith("/")) {
                        qiniu_ip += "/";
                    }
                    QINIU_IP = qiniu_ip;
                    qiniuToken = qiniu_token;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                String body = response.body();
                LogUtils.e(body);
            }
        });
    }

    /**
     * Entry point for a batch: starts at index 0 with no result list yet.
     */
    public void postFiles(Context context, List<String> filesPath, OnPostFilesListener postFilesListener) {
        postFiles(context, filesPath, null, 0, postFilesListener);
    }

    /**
     * Single-file uploads keep delOld false, which puts non-image files under the space/ prefix.
     */
    public void postFile(Context context, String imgString, OnPostFileListener postFileListener) {
        qiNiuPostFile(context, imgString, false, postFileListener);
    }


    public void postFile(Context context, File file, OnPostFileListener postFileListener) {
        postFile(context, file.getAbsolutePath(), postFileListener);
    }

    /**
     * delOld true puts non-image files under the video/ prefix instead of space/.
     */
    public void postFile(Context context, String imgString, boolean delOld, OnPostFileListener postFileListener) {
        qiNiuPostFile(context, imgString, delOld, postFileListener);
    }

    private void qiNiuPostFile(Context context, String imgString, boolean delOld, OnPostFileListener postFileListener) {
        // If either value is missing, the token is fetched first and the upload continues from
        // that response callback. The method then returns before any upload has started.
        if (StringUtil.isEmpty(qiniuToken) || StringUtil.isEmpty(QINIU_IP)) {
            OkUtil.post(APIS.HOST + "/api/upload/token", null, new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        String qiniu_token = dataObj.optString("qiniu_token");
                        String qiniu_ip = dataObj.optString("url");

                        if (StringUtil.isEmpty(qiniu_ip)) {
                            // An empty URL fails the upload with the generic failure message.
                            postFileListener.onFailed("上传失败");
                            return;

                        }
                        if (!qiniu_ip.startsWith("http")) {
                            qiniu_ip = "http://" + qiniu_ip;
                        }
                        if (!qiniu_ip.endsWith("/")) {
                            qiniu_ip += "/";
                        }
                        QINIU_IP = qiniu_ip;
                        // The newly fetched token is handed to the five-argument overload, which
                        // stores it.
                        qiNiuPostFile(context, qiniu_token, imgString, delOld, postFileListener);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (postFileListener != null) {
                            postFileListener.onFailed("上传失败");
                            postFileListener.onFinish();
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    String body = response.body();
                    LogUtils.e(body);
                    if (postFileListener != null) {
                        postFileListener.onFailed("上传失败");
                        postFileListener.onFinish();
                    }
                }
            });
            return;
        }
        qiNiuPostFile(context, qiniuToken, imgString, delOld, postFileListener);
    }

    /**
     * Stores the token, compresses the file, then uploads it under a key of folder, date and a
     * UUID name with the original extension.
     */
    private void qiNiuPostFile(Context context, String dataString, String oldPath, boolean delOld, OnPostFileListener listener) {
        qiniuToken = dataString;
        LuBanUtils.compression(context, oldPath, new LuBanUtils.OnOneCompressionCallBack() {

            @Override
            public void onSuccess(File file) {
                nowTime = new SimpleDateFormat("yyyyMMdd").format(new Date());
                // The extension is taken from the original path, not from the compressed file; a
                // path with no dot gives no extension.
                int lastIndex = oldPath.lastIndexOf(".");
                String suffix = lastIndex >= 0 ? oldPath.substring(lastIndex, oldPath.length()) : "";
                // A random UUID name keeps keys unique even when the same file is uploaded again.
                String imgName = UUID.randomUUID().toString() + suffix;
                String imgKey;
                // Files whose name LuBanUtils treats as an image go under image/; all others go
                // under video/ or space/, depending on delOld.
                if (LuBanUtils.isImg(imgName)) {
                    imgKey = "image/" + nowTime + "/" + imgName;
                } else {
                    if (delOld) {
                        imgKey = "video/" + nowTime + "/" + imgName;
                    } else {
                        imgKey = "space/" + nowTime + "/" + imgName;
                    }
                }


                // The compressed file, not the original, is uploaded asynchronously with the token
                // passed in.
                uploadManager.put(file, imgKey, dataString, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (listener != null) {
                            if (info.isOK()) {
                                // The returned URL is the base URL plus the key, for example the
                                // base followed by image/<date>/<uuid>.jpg.
                                listener.onSuccess(QINIU_IP + key);
                                listener.onFinish();
                            } else {
                                LogUtils.e("uploadImg", "error===>" + info.error + "statusCode==>" + info.statusCode);
                                // Failure callbacks are posted to the UI thread of the most recent
                                // activity; if there is none, the listener is not told about the
                                // failure.
                                Activity activity = ActivityManager.getInstance().getLastActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A cancelled upload is reported as "cancelled upload"
                                            // instead of the SDK error text.
                                            listener.onFailed(listener.isCancel() ? "取消上传" : info.error);
                                            listener.onFinish();
                                        }
                                    });
                                }
                            }
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // The SDK's progress value is passed on unchanged.
                        if (listener != null)
                            listener.onProgress(percent);
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        // The SDK polls this during the upload; returning true stops it.
                        return listener != null ? listener.isCancel() : false;
                    }
                }));
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    // A compression failure ends the upload before any network call.
                    listener.onFailed("压缩失败");
                    listener.onFinish();
                }
            }
        });
    }


    /**
     * Each call uploads filesPath[postIndex], and that upload's callback calls back here with
     * postIndex + 1. Files therefore go strictly one after another, and onSuccess fires once, when
     * the index passes the end.
     */
    private void postFiles(Context context, List<String> filesPath, List<String> result, int postIndex, OnPostFilesListener postFileListener) {
        // Without a listener nothing is uploaded at all.
        if (postFileListener == null)
            return;

        // An empty list reaches this branch at once: onSuccess(null) then onFinish, and onStart is
        // never called.
        if (postIndex >= filesPath.size()) {
            postFileListener.onSuccess(result);
            postFileListener.onFinish();
            return;
        }
        // onStart fires only once, for the first file.
        if (postIndex == 0) {
            postFileListener.onStart();
        }
        // Cancellation is checked between files. Here onFinish comes before onFailed, the reverse
        // of the other paths.
        if (postFileListener.isCancel()) {
            postFileListener.onFinish();
            postFileListener.onFailed("上传取消");
            return;
        }
        postFileListener.onPostIndex(postIndex);
        String path = filesPath.get(postIndex);
        // This inner listener swallows each file's onFinish, so the caller sees a single onFinish
        // for the whole batch.
        qiNiuPostFile(context, path, false, new OnPostFileListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String url) {
                LogUtils.e("===upLoadImg====>" + url);
                // The result list is created on the first success and then passed along to every
                // later call.
                if (result == null) {
                    List<String> resultList = new ArrayList<>();
                    resultList.add(url);
                    postFiles(context, filesPath, resultList, postIndex + 1, postFileListener);
                } else {
                    result.add(url);
                    postFiles(context, filesPath, result, postIndex + 1, postFileListener);
                }
            }

            @Override
            public void onFailed(String message) {
                // A failed file is skipped and the batch goes on. The returned list can be shorter
                // than the input, so its positions need not match the input's. If every file
                // fails, onSuccess gets null.
                postFiles(context, filesPath, result, postIndex + 1, postFileListener);
            }

            @Override
            public boolean isCancel() {
                return postFileListener.isCancel();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onProgress(double progress) {
                // Progress is reported per file, not for the batch as a whole.
                postFileListener.onProgress(progress);
            }
        });
    }
}
