// Stand-in for the Tencent COS XML SDK (not served): only the members this app calls.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

public class GetObjectRequest extends CosXmlRequest {
    private final String savePath;

    public GetObjectRequest(String bucket, String cosPath, String savePath) {
        super(bucket, cosPath);
        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }
}
