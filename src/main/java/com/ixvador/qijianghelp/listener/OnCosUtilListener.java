/*
 * Callback contract for a COS transfer: onProgress reports the bytes done against the total,
 * onStateChanged reports each transfer state, and onSuccess or onFail reports the end.
 */
package com.ixvador.qijianghelp.listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;

/**
 * Progress and result of a Tencent COS upload or download.
 */
public interface OnCosUtilListener {
    void onProgress(long complete, long target);

    void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult);

    /**
     * The failure is split by source, client side or service side, so handlers should check each
     * exception for null.
     */
    void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException);

    void onStateChanged(TransferState transferState);
}
