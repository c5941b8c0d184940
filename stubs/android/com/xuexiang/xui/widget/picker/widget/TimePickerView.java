// Stand-in for XUI (not served): only the members this app calls.
package com.xuexiang.xui.widget.picker.widget;

/**
 * Date/time picker. The app only declares fields of this type and never builds or shows one.
 */
public class TimePickerView {
}
