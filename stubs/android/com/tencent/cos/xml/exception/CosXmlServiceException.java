// Stand-in for the Tencent COS XML SDK (not served): only the members this app calls.
package com.tencent.cos.xml.exception;

/** The server answered with an error status. */
public class CosXmlServiceException extends Exception {
    private final int statusCode;

    public CosXmlServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
