/*
 * Finds the TopBar in the given root view and assigns it to the activity's toolbar field.
 */
package com.ixvador.qijianghelp.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class MineInviteActivity_ViewBinding implements Unbinder {
  private MineInviteActivity target;

  public MineInviteActivity_ViewBinding(MineInviteActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MineInviteActivity_ViewBinding(MineInviteActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'toolbar'", TopBar.class);
  }

  @Override
  public void unbind() {
    MineInviteActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
