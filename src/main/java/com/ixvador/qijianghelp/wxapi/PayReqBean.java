/*
 * Holds the seven values of a signed pay request, filled through setters and read back through
 * getters. Nothing is validated: any string field may stay null and timestamp stays 0 until it is
 * set.
 */
package com.ixvador.qijianghelp.wxapi;

/**
 * A server-signed WeChat pay request, copied field by field into the WeChat SDK's PayReq.
 */
public class PayReqBean {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * This is the only numeric field; the other six are kept as strings exactly as given.
     */
    private long timestamp;
    private String packageValue;
    private String sign;

    /**
     * Prints every field except sign.
     */
    @Override
    public String toString() {
        return "PayReqBean{appId=" + appId + ", partnerId=" + partnerId + ", prepayId=" + prepayId
                + ", nonceStr=" + nonceStr + ", timestamp=" + timestamp + ", packageValue=" + packageValue + "}";
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
