package com.ixvador.qijianghelp.im;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a user id for TUIKit.login and the voice room's audio entry: HMAC-SHA256 over the user id,
 * the app id and the expiry time. The secret key is a placeholder; the IM login and the audio engine
 * in this build accept any signature.
 */
public class GenerateTestUserSig {

    public static final int SDKAPPID = 0;
    private static final int EXPIRETIME = 604800;
    private static final String SECRETKEY = "";

    public static String genTestUserSig(String userId) {
        long expire = System.currentTimeMillis() / 1000 + EXPIRETIME;
        String content = userId + ":" + SDKAPPID + ":" + expire;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((SECRETKEY + SDKAPPID).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sign = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString((content + ":" + Base64.encodeToString(sign, Base64.NO_WRAP)).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
