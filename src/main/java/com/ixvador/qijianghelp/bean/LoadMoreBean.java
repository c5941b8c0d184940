package com.ixvador.qijianghelp.bean;

/**
 * Marker item for the "load more" row of the comment list; it carries no data.
 */
public class LoadMoreBean {
}
