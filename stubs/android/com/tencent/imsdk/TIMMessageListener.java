// Stand-in for the Tencent IM SDK legacy TIM* API (served only with Android native code): only the members this app calls.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** @return true to stop later listeners from seeing the messages */
    boolean onNewMessages(List<TIMMessage> msgs);
}
