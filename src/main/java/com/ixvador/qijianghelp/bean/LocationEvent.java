package com.ixvador.qijianghelp.bean;

/**
 * EventBus notice that the stored location changed; subscribers read LocationHelper themselves.
 */
public class LocationEvent {
}
