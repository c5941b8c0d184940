package com.ixvador.qijianghelp.event;

/**
 * EventBus notice that the current user's data changed; subscribers reload from their own source, the
 * event carries nothing.
 */
public class EventMessage {
}
