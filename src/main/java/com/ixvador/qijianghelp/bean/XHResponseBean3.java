/*
 * Reply envelope with msg, code, a count and typed data, but no success flag.
 */
package com.ixvador.qijianghelp.bean;

import java.io.Serializable;

public class XHResponseBean3<T> implements Serializable {
    public String msg;
    public int code;
    public int count;
    public T data;
}
