/*
 * Generic reply envelope: success flag, message, numeric code and a typed data payload.
 */
package com.ixvador.qijianghelp.bean;

import java.io.Serializable;

public class XHResponseBean<T> implements Serializable {
    public Boolean success;
    public String message;
    public int code;
    public T data;

}
