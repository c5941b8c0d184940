// Stand-in for the Tencent COS XML SDK (not served): only the members this app calls.
package com.tencent.cos.xml.exception;

/** The request did not reach the server or its answer could not be read. */
public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
