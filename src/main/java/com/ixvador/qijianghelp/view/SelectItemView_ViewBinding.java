/*
 * Connects each bound field of SelectItemView to its child view and later clears those fields. The
 * constructor looks up every id in the source view, using the target itself as the source when
 * only the target is given. unbind sets the same fields back to null so the row lets go of its
 * children.
 */
package com.ixvador.qijianghelp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;

public class SelectItemView_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; null means the bindings are already released.
   */
  private SelectItemView target;

  public SelectItemView_ViewBinding(SelectItemView target) {
    this(target, target);
  }

  /**
   * Each lookup is required, so an id missing from the inflated layout throws here instead of
   * leaving a null field. The typed lookups also throw if the view has another class.
   */
  public SelectItemView_ViewBinding(SelectItemView target, View source) {
    this.target = target;

    target.leftImg = Utils.findRequiredViewAsType(source, R.id.leftImg, "field 'leftImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", Switch.class);
    target.switchViewRight = Utils.findRequiredViewAsType(source, R.id.switchViewRight, "field 'switchViewRight'", Switch.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.rightImg, "field 'rightImg'", ImageView.class);
    target.rightTxtView = Utils.findRequiredViewAsType(source, R.id.rightTxt, "field 'rightTxtView'", TextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", ImageView.class);
    target.line = Utils.findRequiredView(source, com.xuexiang.xui.R.id.line, "field 'line'");
    target.rightView = Utils.findRequiredView(source, R.id.rightView, "field 'rightView'");
    target.switchViewClick = Utils.findRequiredView(source, R.id.switchViewClick, "field 'switchViewClick'");
    target.switchRightViewClick = Utils.findRequiredView(source, R.id.switchRightViewClick, "field 'switchRightViewClick'");
  }

  @Override
  public void unbind() {
    SelectItemView target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are set to null.
    this.target = null;

    target.leftImg = null;
    target.title = null;
    target.switchView = null;
    target.switchViewRight = null;
    target.rightImg = null;
    target.rightTxtView = null;
    target.point = null;
    target.line = null;
    target.rightView = null;
    target.switchViewClick = null;
    target.switchRightViewClick = null;
  }
}
