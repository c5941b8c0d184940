package com.ixvador.qijianghelp.base;

/**
 * Base of the simple message list screens (system notices, helper, likes, comment replies): the
 * list screen base with the layout's own empty-view text.
 */
public abstract class BaseActivityWithRecycle extends BaseRecycleActivity {

    @Override
    protected String getHintTxt() {
        return "";
    }
}
