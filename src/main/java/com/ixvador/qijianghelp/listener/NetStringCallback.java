/*
 * Parses an OkGo string response into T with Gson and hands the result to onResult. An empty body,
 * a null parse result or any exception is turned into an exception on the response and routed to
 * onError. The target type comes from an overridden getType, or else from the subclass's generic
 * superclass.
 */
package com.ixvador.qijianghelp.listener;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class NetStringCallback<T> extends StringCallback {

    private static String TAG = "NetStringCallback";
    private Gson gson = new Gson();

    public abstract void onResult(T responseBean);

    @Override
    public void onSuccess(Response<String> response) {
        if (!TextUtils.isEmpty(response.body())) {
            try {
                T result = null;
                String body=response.body();
                // Override getType for types that resolveType cannot read from the class
                // declaration.
                if (getType() != null) {
                    result = gson.fromJson(response.body(), getType());
                } else {
                    result = gson.fromJson(body, resolveType());
                }
                // Gson yields null for a body such as the literal "null".
                if (result == null) {
                    response.setException(new Throwable("暂无数据"));
                    onError(response);
                } else {
                    onResult(result);
                }
            } catch (Exception e) {
                // Also catches exceptions thrown by onResult itself, which then reach onError.
                response.setException(e);
                onError(response);
            }
        } else {
            response.setException(new Throwable("暂无数据"));
            onError(response);
        }
    }


    @Override
    public void onError(Response<String> response) {
        // Each path in onSuccess sets the exception before calling this method.
        LogUtils.e(TAG, "onError: " + response.getException().getMessage());
        super.onError(response);
    }

    public Type getType() {
        return null;
    }

    private Type resolveType() {
        Type t = getClass().getGenericSuperclass();
        // Skips raw superclasses, so with B extends A and A extends NetStringCallback<Foo>, a B
        // instance resolves to Foo.
        while (t instanceof Class && t != Object.class) {
            t = ((Class<?>) t).getGenericSuperclass();
        }
        if (t instanceof ParameterizedType) {
            return ((ParameterizedType) t).getActualTypeArguments()[0];
        }
        // Fallback captures the type variable T itself, not a concrete class.
        return new TypeToken<T>() {}.getType();
    }
}
