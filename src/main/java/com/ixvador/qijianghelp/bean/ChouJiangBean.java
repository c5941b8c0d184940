/*
 * An empty class with no fields or methods, holding no data.
 */
package com.ixvador.qijianghelp.bean;

public class ChouJiangBean {
}
