/*
 * Wires the search screen's views and click handlers onto the activity and later removes them. The
 * constructor looks up four required views in the given root and stores them on the activity's
 * fields. It then attaches debouncing click listeners to the back and search views, and both
 * listeners forward to the activity's clickView. unbind clears those fields and detaches the
 * listeners, and it may run only once.
 */
package com.ixvador.qijianghelp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 功能：搜索页
 */

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View imgBackView;
    private View searchImageView;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // With no root given, every lookup runs against the window's decor view, so the activity's
        // content must already be set when this is built.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.searchEdt = Utils.findRequiredViewAsType(source, R.id.searchEdt, "field 'searchEdt'", EditText.class);
        target.llPlaceholder = Utils.findRequiredViewAsType(source, R.id.llPlaceholder, "field 'llPlaceholder'", LinearLayout.class);
        // The view is kept in a field so that unbind can later remove its listener.
        imgBackView = Utils.findRequiredView(source, R.id.img_back, "method 'clickView'");
        imgBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        searchImageView = Utils.findRequiredView(source, R.id.search_image, "method 'clickView'");
        searchImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // The first call nulls target, so a second call lands here and throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.searchEdt = null;
        target.llPlaceholder = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
        searchImageView.setOnClickListener(null);
        searchImageView = null;
    }
}
