/*
 * Holds no state; it only nests two listener interfaces whose methods take no arguments.
 */
package com.ixvador.qijianghelp.trtcvoiceroom;

/**
 * 礼物面板的回调：RoomGiftTest 用这两个接口通知点击礼物和关闭面板
 */
public class RoomGift {

    public interface OnGiftHideListener {
        void onCloseGift();
    }

    public interface OnGiftClickListener {
        void giftClick();
    }
}
