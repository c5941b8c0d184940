/*
 * Looks up the activity's views in the given root view and assigns them to its fields. Clicks on
 * the three card images are routed to clickView through a DebouncingOnClickListener. unbind clears
 * the fields and the click listeners, and it may run only once.
 */
package com.ixvador.qijianghelp.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class MineRealNameActivity_ViewBinding implements Unbinder {
  private MineRealNameActivity target;

  /**
   * The card views are kept so unbind can remove their click listeners after the activity's fields
   * are nulled.
   */
  private View card1View;

  private View card2View;

  private View card3View;

  public MineRealNameActivity_ViewBinding(MineRealNameActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MineRealNameActivity_ViewBinding(final MineRealNameActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'toolbar'", TopBar.class);
    View view;
    // The card must exist in the layout, or the lookup throws with this description.
    view = Utils.findRequiredView(source, R.id.card1, "field 'card1' and method 'clickView'");
    target.card1 = Utils.castView(view, R.id.card1, "field 'card1'", ImageView.class);
    card1View = view;
    // The debouncing listener drops repeated taps that arrive in quick succession before calling
    // clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card2, "field 'card2' and method 'clickView'");
    target.card2 = Utils.castView(view, R.id.card2, "field 'card2'", ImageView.class);
    card2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card3, "field 'card3' and method 'clickView'");
    target.card3 = Utils.castView(view, R.id.card3, "field 'card3'", ImageView.class);
    card3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", EditText.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.signTv, "field 'signTv'", EditText.class);
  }

  @Override
  public void unbind() {
    MineRealNameActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.card1 = null;
    target.card2 = null;
    target.card3 = null;
    target.nameTv = null;
    target.signTv = null;

    // Removing the listeners keeps the views from calling clickView on the unbound activity.
    card1View.setOnClickListener(null);
    card1View = null;
    card2View.setOnClickListener(null);
    card2View = null;
    card3View.setOnClickListener(null);
    card3View = null;
  }
}
