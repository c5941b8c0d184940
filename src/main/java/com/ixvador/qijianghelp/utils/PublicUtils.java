/*
 * Asks the app server to send an SMS to a mobile number, and uploads a file through TXFilePoster.
 * The small UpLoadOssResult interface carries the upload outcome. Both static helpers are
 * asynchronous and report back only through callbacks.
 */
package com.ixvador.qijianghelp.utils;

import com.ixvador.qijianghelp.APIS;
import android.content.Context;
import android.util.ArrayMap;
import android.widget.Toast;

import com.koloce.kulibrary.utils.http.OkUtil;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;
import com.ixvador.qijianghelp.cos.TXFilePoster;
import com.ixvador.qijianghelp.listener.OnCosUtilListener;
import com.ixvador.qijianghelp.listener.OnSendSmsListener;

public class PublicUtils {
    public static void sendSms(Context context, String value, OnSendSmsListener onSendSmsListener) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The number is sent unchanged under "mobile" in a JSON body; no format check happens
        // here.
        map.put("mobile", value);
        OkUtil.postJsonStr(APIS.HOST + "/app/index.php?do=mobile&m=ewei_shopv2&c=entry&i=2&r=login.index.yzm", map,
                new JsonCallback<ResponseBean>() {
                    @Override
                    protected void onResult(ResponseBean result) {
                        // Code 1 means success for this request. The success toast and callback
                        // happen only when a listener was given; any other code shows the server's
                        // message in a toast.
                        if (result.code == 1) {
                            if (onSendSmsListener != null) {
                                Toast.makeText(context, "发送成功！",
                                        Toast.LENGTH_SHORT).show();
                                onSendSmsListener.onSendSuccess();
                            }
                        } else {
                            Toast.makeText(context, result.msg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Progress and state changes are ignored; only the final outcome is passed on.
     */
    public static void uploadOss(Context context, String path, UpLoadOssResult ossResult) {
        TXFilePoster.postFile(context, path, new OnCosUtilListener() {
            @Override
            public void onProgress(long complete, long target) {

            }

            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                // On success the result's accessUrl is passed on; a null result produces no
                // callback at all.
                if (ossResult != null && cosXmlResult != null) {
                    ossResult.onResult(cosXmlResult.accessUrl);
                }
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // The client and service exceptions are dropped, so the caller only learns that
                // the upload failed.
                if (ossResult != null) {
                    ossResult.onFail();
                }
            }

            @Override
            public void onStateChanged(TransferState transferState) {

            }
        });
    }

    /**
     * Callback for uploadOss: onResult receives the uploaded file's URL, and onFail carries no
     * detail.
     */
    public interface UpLoadOssResult {
        void onResult(String url);

        void onFail();
    }
}
