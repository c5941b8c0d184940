/*
 * Connects SetReceiveActivity's top bar and two input fields to views found by id, and sets them
 * back to null on unbind. A second unbind throws IllegalStateException.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class SetReceiveActivity_ViewBinding implements Unbinder {
  private SetReceiveActivity target;

  @UiThread
  public SetReceiveActivity_ViewBinding(SetReceiveActivity target) {
    // Uses the window's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetReceiveActivity_ViewBinding(SetReceiveActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    // Throws if et_num is missing from the layout or is not an EditText.
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
  }

  @Override
  public void unbind() {
    SetReceiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.etNum = null;
    target.etMark = null;
  }
}
