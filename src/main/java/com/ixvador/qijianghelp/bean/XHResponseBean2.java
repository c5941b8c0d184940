/*
 * Same four fields as XHResponseBean: success, message, code and typed data.
 */
package com.ixvador.qijianghelp.bean;

import java.io.Serializable;

public class XHResponseBean2<T> implements Serializable {

    public Boolean success;
    public String message;
    public int code;
    public T data;
}
