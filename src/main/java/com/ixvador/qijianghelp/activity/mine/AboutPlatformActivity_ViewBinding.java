/*
 * Wires AboutPlatformActivity's fields to views in its layout and sends clicks on item1 and item2
 * to onViewClicked, then undoes both on unbind. The constructor looks up each view by id and fails
 * at once if one is missing or of the wrong type. It keeps the two clicked views so their
 * listeners can be removed later. unbind clears every field and listener and may run only once.
 */
package com.ixvador.qijianghelp.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.SelectItemView;
import com.ixvador.qijianghelp.view.TopBar;

public class AboutPlatformActivity_ViewBinding implements Unbinder {
  private AboutPlatformActivity target;

  /**
   * Kept only so unbind can detach the click listeners. These hold the views after the target's
   * own fields are nulled.
   */
  private View item1Click;
  private View item2Click;

  public AboutPlatformActivity_ViewBinding(AboutPlatformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutPlatformActivity_ViewBinding(AboutPlatformActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", TextView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.item1, "field 'item1' and method 'onViewClicked'");
    target.item1 = Utils.castView(view, R.id.item1, "field 'item1'", SelectItemView.class);
    item1Click = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.item2, "field 'item2' and method 'onViewClicked'");
    target.item2 = Utils.castView(view, R.id.item2, "field 'item2'", SelectItemView.class);
    item2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.mCopyrightTv = Utils.findRequiredViewAsType(source, R.id.mCopyrightTv, "field 'mCopyrightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutPlatformActivity target = this.target;
    // Guards against a second unbind, because target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.appName = null;
    target.versionName = null;
    target.item1 = null;
    target.item2 = null;
    target.mCopyrightTv = null;

    // Detaching the listeners stops a later tap from calling onViewClicked on a target whose
    // fields are already null.
    item1Click.setOnClickListener(null);
    item1Click = null;
    item2Click.setOnClickListener(null);
    item2Click = null;
  }
}
