package com.ixvador.qijianghelp.listener;

/**
 * Called when the SMS code was sent.
 */
public interface OnSendSmsListener {
    void onSendSuccess();
}
