/*
 * Binds ChangeSignatureActivity's annotated fields to views found by id in a source view, and
 * sends clicks on the save view to onViewClicked through a debouncing listener. The one-argument
 * constructor uses the window's decor view as the source. unbind clears the bound fields and the
 * click listener and can run only once; a second call throws IllegalStateException.
 */
package com.ixvador.qijianghelp.activity.mine.chang;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class ChangeSignatureActivity_ViewBinding implements Unbinder {
  private ChangeSignatureActivity target;

  /**
   * Holds the save view so that unbind can still detach its click listener after the target's
   * fields are cleared.
   */
  private View view2131297335;

  public ChangeSignatureActivity_ViewBinding(ChangeSignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeSignatureActivity_ViewBinding(final ChangeSignatureActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the source lacks the id or the view has another type, so the
    // layout must contain all three views.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    target.mSignatureEv = Utils.findRequiredViewAsType(source, R.id.mSignatureEv, "field 'mSignatureEv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mSaveTv, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = Utils.castView(view, R.id.mSaveTv, "field 'mSaveTv'", TextView.class);
    view2131297335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeSignatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mSignatureEv = null;
    target.mSaveTv = null;

    view2131297335.setOnClickListener(null);
    view2131297335 = null;
  }
}
