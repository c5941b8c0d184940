/*
 * Builds a Tencent cloud upload signature from five values set beforehand: the secret pair, the
 * start time, a random number and the valid duration. All setters should run before
 * getUploadSignature; only a missing id or key is caught, while unset numbers stay 0 and go into
 * the text as is.
 */
package com.ixvador.qijianghelp.cos;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 客户端上传签名: Base64(HMAC-SHA1(secretKey, params) + params), where params is
 * "secretId=..&currentTimeStamp=..&expireTime=..&random=..". Sent along with the uploaded video.
 */
public class TXSignature {
    private String secretId;
    private String secretKey;
    private long currentTime;
    private int random;
    private int signValidDuration;

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * @param currentTime seconds since the epoch
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setRandom(int random) {
        this.random = random;
    }

    /**
     * @param signValidDuration seconds the signature stays valid
     */
    public void setSignValidDuration(int signValidDuration) {
        this.signValidDuration = signValidDuration;
    }

    public String getUploadSignature() throws Exception {
        if (secretId == null || secretKey == null) {
            throw new IllegalStateException("secretId/secretKey not set");
        }
        // Expiry is start plus duration in seconds, e.g. 1000 + 600 = 1600.
        long endTime = currentTime + signValidDuration;
        String params = "secretId=" + secretId
                + "&currentTimeStamp=" + currentTime
                + "&expireTime=" + endTime
                + "&random=" + random;
        // HmacSHA1 yields a 20-byte digest, so in the decoded signature the first 20 bytes are the
        // hash and the rest is the plain parameter text.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] hash = mac.doFinal(params.getBytes(StandardCharsets.UTF_8));
        byte[] original = params.getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[hash.length + original.length];
        System.arraycopy(hash, 0, all, 0, hash.length);
        System.arraycopy(original, 0, all, hash.length, original.length);
        // NO_WRAP leaves out the line breaks that the default flags insert every 76 characters.
        return Base64.encodeToString(all, Base64.NO_WRAP);
    }
}
