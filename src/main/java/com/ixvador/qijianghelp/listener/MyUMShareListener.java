package com.ixvador.qijianghelp.listener;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class MyUMShareListener implements UMShareListener  {
    private static final String TAG = "UMShareListener";
     Context context;

    public MyUMShareListener(Context context) {
        this.context = context;
    }

    /**
     * @descrption 分享开始的回调
     * @param platform 平台类型
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
        LogUtils.e(TAG, "onStart: "+platform.getName() );
    }

    /**
     * @descrption 分享成功的回调
     * @param platform 平台类型
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        LogUtils.e(TAG, "onResult: "+platform.getName() );
     }

    /**
     * @descrption 分享失败的回调
     * @param platform 平台类型
     * @param t 错误原因
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        LogUtils.e(TAG, "onError: "+platform.getName() );
        }

        /**
     * @descrption 分享取消的回调
     * @param platform 平台名称
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        LogUtils.e(TAG, "onCancel: "+platform.getName() );
    }
}
