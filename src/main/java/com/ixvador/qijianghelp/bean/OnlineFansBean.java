package com.ixvador.qijianghelp.bean;

/**
 * An online viewer row. The fragment holding the list reads no field of it.
 */
public class OnlineFansBean {
}
