// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/**
 * How a header or footer moves while it is pulled. This stand-in draws no pull animation.
 */
public enum SpinnerStyle {
    Scale
}
