// Stand-in for the Tencent COS XML SDK (not served): only the members this app calls.
package com.tencent.cos.xml.model;

import com.tencent.cos.xml.listener.CosXmlProgressListener;

/**
 * Keeps only bucket, path and listener; the SDK request also carries headers.
 */
public abstract class CosXmlRequest {
    protected final String bucket;
    protected final String cosPath;
    private CosXmlProgressListener progressListener;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setProgressListener(CosXmlProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public CosXmlProgressListener getProgressListener() {
        return progressListener;
    }
}
