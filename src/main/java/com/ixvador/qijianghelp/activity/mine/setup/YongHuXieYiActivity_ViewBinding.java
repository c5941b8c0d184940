/*
 * Binds the user-agreement screen's top bar and web view into the activity's fields and clears
 * them again, following ButterKnife's Unbinder contract.
 */
package com.ixvador.qijianghelp.activity.mine.setup;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class YongHuXieYiActivity_ViewBinding implements Unbinder {
  private YongHuXieYiActivity target;

  public YongHuXieYiActivity_ViewBinding(YongHuXieYiActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public YongHuXieYiActivity_ViewBinding(YongHuXieYiActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'toolbar'", TopBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_webview1, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    YongHuXieYiActivity target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
  }
}
