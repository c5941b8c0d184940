package com.ixvador.qijianghelp.activity.videorecord.utils;

import com.ixvador.qijianghelp.App;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's WeChat OpenSDK handle (used to start WeChat Pay with a server-signed PayReq).
 */
public class WXHelper {
    /**
     * 微信开放平台 AppID
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static IWXAPI sIwxapi;

    /**
     * Created and registered with WeChat on first use.
     */
    public static IWXAPI getIwxapi() {
        if (sIwxapi == null) {
            sIwxapi = WXAPIFactory.createWXAPI(App.getContext(), WX_APP_ID, true);
            sIwxapi.registerApp(WX_APP_ID);
        }
        return sIwxapi;
    }
}
