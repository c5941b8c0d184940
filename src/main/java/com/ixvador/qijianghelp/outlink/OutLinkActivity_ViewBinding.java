/*
 * Binds OutLinkActivity's top bar, view and WebView fields by id, from the activity's decor view
 * or from a given root, and sets them back to null on unbind.
 */
package com.ixvador.qijianghelp.outlink;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.ProgressWebView;
import com.ixvador.qijianghelp.view.TopBar;

public class OutLinkActivity_ViewBinding implements Unbinder {
    private OutLinkActivity target;

    public OutLinkActivity_ViewBinding(OutLinkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OutLinkActivity_ViewBinding(OutLinkActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a layout lacking one of these ids fails here, naming the
        // field.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
        target.view = Utils.findRequiredView(source, com.ixvador.uilibrary.R.id.view, "field 'view'");
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", ProgressWebView.class);
    }

    @Override
    public void unbind() {
        OutLinkActivity target = this.target;
        // A second unbind throws, because the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.view = null;
        target.mWebView = null;
    }
}
