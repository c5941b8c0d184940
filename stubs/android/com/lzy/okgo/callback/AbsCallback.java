// Stand-in for OkGo 3.x (com.lzy.net:okgo, not served): only the members this app calls.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Request callback. onStart runs on the calling thread; convertResponse runs on the network thread;
 * onSuccess / onError and then onFinish run on the main thread.
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Throwable e = response.getException();
        Log.e("OkGo", "request failed: " + (e == null ? null : e.getMessage()), e);
    }

    public void onFinish() {
    }

    /**
     * Turns the HTTP answer into T. Runs off the main thread. Throwing sends the request to onError.
     */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
