/*
 * Binds SystemMsgDetailsActivity's top bar and web view fields to views found by id, and clears
 * them on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails if a view is absent or of the wrong type.
 */
package com.ixvador.qijianghelp.activity.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.ProgressWebView;
import com.ixvador.qijianghelp.view.TopBar;

public class SystemMsgDetailsActivity_ViewBinding implements Unbinder {
  private SystemMsgDetailsActivity target;

  public SystemMsgDetailsActivity_ViewBinding(SystemMsgDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemMsgDetailsActivity_ViewBinding(SystemMsgDetailsActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    SystemMsgDetailsActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mWebView = null;
  }
}
