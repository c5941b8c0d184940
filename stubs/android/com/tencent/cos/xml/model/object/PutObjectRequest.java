// Stand-in for the Tencent COS XML SDK (not served): only the members this app calls.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

import java.util.Set;

public class PutObjectRequest extends CosXmlRequest {
    private final String srcPath;
    private Set<String> signParams;
    private Set<String> signHeaders;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        super(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    /** Kept only: the replacement upload server checks no signature. */
    public void setSignParamsAndHeaders(Set<String> signParams, Set<String> signHeaders) {
        this.signParams = signParams;
        this.signHeaders = signHeaders;
    }
}
