package com.ixvador.qijianghelp.listener;

import android.content.Intent;

/**
 * Callback from a dialog to its host: type tells what happened (e.g. 4097 open recharge, 4098 pick pay
 * channel, 4099 recharged, 4102 comment count, 4103 gift sent), data carries its extras or is null.
 */
public interface OnDialogCallbackListener {
    void onCallback(Intent data, int type);
}
