// Stand-in for the Tencent IM SDK legacy TIM* API (served only with Android native code): only the members this app calls.
package com.tencent.imsdk;

/** System notice that a user changed their profile. */
public class TIMProfileSystemElem extends TIMElem {
    private final String fromUser;

    TIMProfileSystemElem(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getFromUser() {
        return fromUser;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.ProfileTips;
    }
}
