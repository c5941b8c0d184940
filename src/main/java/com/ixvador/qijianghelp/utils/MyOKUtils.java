package com.ixvador.qijianghelp.utils;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.ixvador.qijianghelp.APIS;
import com.koloce.kulibrary.utils.http.OkUtil;
import com.lzy.okgo.callback.AbsCallback;

/**
 * Form POST to a full url, with the login token added as "token".
 */
public class MyOKUtils {

    public static <T> void post(String url, ArrayMap<String, String> params, AbsCallback<T> callback) {
        ArrayMap<String, String> map = new ArrayMap<>();
        if (params != null) {
            map.putAll(params);
        }
        if (!TextUtils.isEmpty(APIS.getTOKEN())) {
            map.put("token", APIS.getTOKEN());
        }
        OkUtil.post(url, map, callback);
    }
}
