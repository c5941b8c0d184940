// Stand-in for OkGo 3.x (com.lzy.net:okgo, not served): only the members this app calls.
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/**
 * Hands the response body over as text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
