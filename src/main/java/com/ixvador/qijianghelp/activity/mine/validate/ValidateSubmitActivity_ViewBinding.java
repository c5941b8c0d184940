/*
 * Binds the submit-result screen's single top bar field and clears it again on unbind.
 */
package com.ixvador.qijianghelp.activity.mine.validate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class ValidateSubmitActivity_ViewBinding implements Unbinder {
  private ValidateSubmitActivity target;

  public ValidateSubmitActivity_ViewBinding(ValidateSubmitActivity target) {
    // The decor view is the lookup root, so bind only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ValidateSubmitActivity_ViewBinding(ValidateSubmitActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
  }

  @Override
  public void unbind() {
    ValidateSubmitActivity target = this.target;
    // Clearing target before the field makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
