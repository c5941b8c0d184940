// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.utils.http.been;

/**
 * Envelope of the shop/video backend: {"code":1,"msg":"...","data":...}; code 1 means success.
 */
public class ResponseBean<T> {

    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "ResponseBean{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
