// Stand-in for vlayout (served only for the old support library): only the members this app calls.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * One full-width row per item, stacked vertically.
 */
public class LinearLayoutHelper extends LayoutHelper {

    public LinearLayoutHelper() {
    }
}
