/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixvador.qijianghelp.utils;

public class MyImagePost {
}
