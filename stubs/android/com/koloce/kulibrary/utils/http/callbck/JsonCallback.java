// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.utils.http.callbck;

import com.google.gson.Gson;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.exception.MyException;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Parses the body with Gson into T, taken from the type argument of the (anonymous) subclass.
 * A ResponseBean whose code is not 1 is a server failure and goes to onError. Every error that
 * reaches onError carries a MyException once super.onError has run.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final String TAG = "JsonCallback";
    private static final int SUCCESS_CODE = 1;
    private static final Gson GSON = new Gson();

    private final Type type;

    public JsonCallback() {
        type = findType();
    }

    protected abstract void onResult(T result);

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        onStart();
    }

    /**
     * Called when the request starts. Note: an unqualified onStart() written inside an anonymous
     * JsonCallback binds here, not to the enclosing activity.
     */
    public void onStart() {
    }

    private Type findType() {
        Class<?> cls = getClass();
        while (cls.getSuperclass() != null && cls.getSuperclass() != JsonCallback.class) {
            cls = cls.getSuperclass();
        }
        Type superType = cls.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (arg instanceof Class || arg instanceof ParameterizedType || arg instanceof GenericArrayType) {
                return arg;
            }
        }
        return Object.class;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        String json = body == null ? null : body.string();
        T result = GSON.fromJson(json == null ? "" : json, type);
        if (result == null) {
            throw new MyException(errorBean("暂无数据"));
        }
        return result;
    }

    @Override
    public void onSuccess(Response<T> response) {
        T result = response.body();
        if (result instanceof ResponseBean && ((ResponseBean<?>) result).code != SUCCESS_CODE) {
            response.setException(new MyException((ResponseBean<?>) result));
            onError(response);
            return;
        }
        onResult(result);
    }

    @Override
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        if (!(e instanceof MyException)) {
            String msg = e instanceof IOException ? "网络连接失败，请稍后重试" : "数据解析失败，请稍后重试";
            response.setException(new MyException(errorBean(msg), e));
        }
        LogUtils.e(TAG, "onError: " + response.getException().getMessage());
    }

    private static ResponseBean<Object> errorBean(String msg) {
        ResponseBean<Object> bean = new ResponseBean<>();
        bean.code = -1;
        bean.msg = msg;
        return bean;
    }
}
