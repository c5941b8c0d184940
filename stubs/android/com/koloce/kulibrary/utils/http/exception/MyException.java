// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.utils.http.exception;

import com.koloce.kulibrary.utils.http.been.ResponseBean;

/**
 * The error JsonCallback hands to onError: getErrorBean().msg is the text to show.
 */
public class MyException extends Exception {

    private final ResponseBean<?> errorBean;

    public MyException(ResponseBean<?> errorBean) {
        this(errorBean, null);
    }

    public MyException(ResponseBean<?> errorBean, Throwable cause) {
        super(errorBean == null ? null : errorBean.msg, cause);
        this.errorBean = errorBean;
    }

    public ResponseBean<?> getErrorBean() {
        return errorBean;
    }
}
