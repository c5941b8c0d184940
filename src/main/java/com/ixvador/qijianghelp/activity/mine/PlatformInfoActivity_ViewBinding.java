/*
 * Binds PlatformInfoActivity's top bar and web view fields from a source view and sets them to
 * null on unbind. By default the source is the activity window's decor view.
 */
package com.ixvador.qijianghelp.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.ProgressWebView;
import com.ixvador.qijianghelp.view.TopBar;

public class PlatformInfoActivity_ViewBinding implements Unbinder {
  private PlatformInfoActivity target;

  public PlatformInfoActivity_ViewBinding(PlatformInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlatformInfoActivity_ViewBinding(PlatformInfoActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    // The web view is looked up as a ProgressWebView, so a layout with a different view type at
    // this id makes the lookup fail.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    PlatformInfoActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mWebView = null;
  }
}
