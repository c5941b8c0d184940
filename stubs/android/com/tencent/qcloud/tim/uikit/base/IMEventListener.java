// Stand-in for TUIKit 4.x (not served): only the members this app calls.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public abstract class IMEventListener {
    public void onNewMessages(List<TIMMessage> msgs) {
    }
}
