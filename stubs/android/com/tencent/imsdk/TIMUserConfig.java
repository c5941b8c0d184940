// Stand-in for the Tencent IM SDK legacy TIM* API (served only with Android native code): only the members this app calls.
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;
    private TIMGroupEventListener groupEventListener;
    private boolean storageDisabled;
    private boolean readReceiptEnabled;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        this.groupEventListener = listener;
        return this;
    }

    public TIMGroupEventListener getGroupEventListener() {
        return groupEventListener;
    }

    /** Messages are kept in memory only in this stand-in, so this is recorded and nothing more. */
    public TIMUserConfig disableStorage() {
        storageDisabled = true;
        return this;
    }

    public TIMUserConfig enableReadReceipt(boolean enable) {
        readReceiptEnabled = enable;
        return this;
    }

    public boolean isStorageDisabled() {
        return storageDisabled;
    }

    public boolean isReadReceiptEnabled() {
        return readReceiptEnabled;
    }
}
