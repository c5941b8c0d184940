package com.ixvador.qijianghelp.bean;

/**
 * data of upDateRoomInfo. Callers read no field of it, so it carries none; data must be an object or null.
 */
public class LiveReaultBean {
}
