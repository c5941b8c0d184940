// Stand-in for the Tencent COS XML SDK (not served): only the members this app calls.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    /** The URL the object can be read from. */
    public String accessUrl;
}
