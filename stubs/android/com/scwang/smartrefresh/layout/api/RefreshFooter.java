// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A footer shown at the bottom of the layout while more items load.
 */
public interface RefreshFooter {

    @NonNull
    View getView();
}
