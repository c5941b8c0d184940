/*
 * Binds the agreement screen's top bar and web view onto the activity's fields, and nulls them
 * again on unbind. A lookup fails if the view is missing or has the wrong type.
 */
package com.ixvador.qijianghelp.activity.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.ixvador.qijianghelp.view.TopBar;

/**
 * 功能：用户协议
 */
public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // The default root is the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", QMUIWebView.class);
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // unbind clears target on its first run, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mWebView = null;
  }
}
