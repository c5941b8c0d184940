/*
 * Carries the new signature text as one value, fixed once by the constructor.
 */
package com.ixvador.qijianghelp.event;

/**
 * The signature typed on ChangeSignatureActivity.
 */
public class ChangeSignatureEvent {
    private String signature;

    public ChangeSignatureEvent(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }
}
