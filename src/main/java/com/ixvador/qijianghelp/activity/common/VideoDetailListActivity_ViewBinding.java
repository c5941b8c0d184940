/*
 * Binds four views of VideoDetailListActivity by id from a root view, the window's decor view by
 * default, and unbind sets those fields back to null.
 */
package com.ixvador.qijianghelp.activity.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoDetailListActivity_ViewBinding implements Unbinder {
    private VideoDetailListActivity target;

    public VideoDetailListActivity_ViewBinding(VideoDetailListActivity target) {
        // Uses the whole window as the search root, so the activity's layout must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public VideoDetailListActivity_ViewBinding(VideoDetailListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.imBack = Utils.findRequiredViewAsType(source, R.id.imBack, "field 'imBack'", ImageView.class);
        target.ivFloating = Utils.findRequiredViewAsType(source, R.id.ivFloating, "field 'ivFloating'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        VideoDetailListActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.imBack = null;
        target.ivFloating = null;
    }
}
