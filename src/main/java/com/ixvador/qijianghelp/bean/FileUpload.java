/*
 * Result holder with success flag, message, code and a string payload.
 */
package com.ixvador.qijianghelp.bean;

public class FileUpload {
    public Boolean success;
    public String message;
    public int code;
    public String data;
}
