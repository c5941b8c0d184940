package com.ixvador.qijianghelp.bean;

/**
 * A system message row. The screen holding the list reads no field of it.
 */
public class SysMessageBean {
}
