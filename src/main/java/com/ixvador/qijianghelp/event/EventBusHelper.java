/*
 * Static helpers that wrap a chat-room creation result, a chat-room join result or a group tip
 * element in an event object and post it on the default EventBus. Any registered subscriber then
 * receives it without needing a reference to the caller.
 */
package com.ixvador.qijianghelp.event;

import com.tencent.imsdk.TIMGroupTipsElem;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    /**
     * 通知创建房间结果
     *
     * @param createResult 创建房间是否成功
     */
    public static void createChatRoom(boolean createResult) {
        ChatRoomEvent chatRoomEvent = new ChatRoomEvent(1);
        chatRoomEvent.setSuccess(createResult);
        EventBus.getDefault().post(chatRoomEvent);
    }

    /**
     * 通知加入直播间结果
     *
     * @param joinResult 加入聊天室是否成功
     */
    public static void joinChatRoom(boolean joinResult) {
        ChatRoomEvent chatRoomEvent = new ChatRoomEvent(2);
        chatRoomEvent.setSuccess(joinResult);
        EventBus.getDefault().post(chatRoomEvent);
    }

    /**
     * 发送新的提醒消息
     * @param elem 群提示消息
     */
    public static void sendNewGroupTips(TIMGroupTipsElem elem) {
        GroupTipsEvent event = new GroupTipsEvent(4, elem);
        EventBus.getDefault().post(event);
    }
}
