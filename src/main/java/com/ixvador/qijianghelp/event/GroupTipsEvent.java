package com.ixvador.qijianghelp.event;

import com.tencent.imsdk.TIMGroupTipsElem;

/**
 * A new group tip (code 4) of a live chat room, with the IM tip element.
 */
public class GroupTipsEvent {
    private int code;
    private TIMGroupTipsElem elem;

    public GroupTipsEvent(int code, TIMGroupTipsElem elem) {
        this.code = code;
        this.elem = elem;
    }

    public int getCode() {
        return code;
    }

    public TIMGroupTipsElem getElem() {
        return elem;
    }
}
