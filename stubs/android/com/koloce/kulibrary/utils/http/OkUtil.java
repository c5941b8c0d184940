// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.utils.http;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST helpers. The full url comes from the caller. Null parameter values are left out.
 */
public class OkUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Form POST (application/x-www-form-urlencoded).
     */
    public static <T> void post(String url, Map<String, ?> params, AbsCallback<T> callback) {
        post(url, null, params, callback);
    }

    /**
     * Form POST with extra request headers.
     */
    public static <T> void post(String url, Map<String, String> headers, Map<String, ?> params, AbsCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        new Request<T, Request>(url, headers, form.build()).execute(callback);
    }

    /**
     * POST with the parameters as a JSON object body.
     */
    public static <T> void postJsonStr(String url, Map<String, ?> params, AbsCallback<T> callback) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(map));
        new Request<T, Request>(url, null, body).execute(callback);
    }
}
