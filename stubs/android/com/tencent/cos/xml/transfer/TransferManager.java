// Stand-in for the Tencent COS XML SDK (not served): only the members this app calls.
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;

import java.io.File;

public class TransferManager {
    private final CosXmlService mService;
    private final TransferConfig mConfig;

    public TransferManager(CosXmlService service, TransferConfig config) {
        mService = service;
        mConfig = config;
    }

    /**
     * Starts fetching the object into saveDir (under savedFileName, or the last part of cosPath when it
     * is null). Listeners set on the returned task right away get every callback.
     */
    public COSXMLDownloadTask download(Context context, String bucket, String cosPath, String saveDir, String savedFileName) {
        String name = savedFileName;
        if (name == null || name.isEmpty()) {
            name = cosPath.substring(cosPath.lastIndexOf('/') + 1);
        }
        String savePath = new File(saveDir, name).getPath();
        COSXMLDownloadTask task = new COSXMLDownloadTask(mService, bucket, cosPath, savePath);
        task.start();
        return task;
    }
}
