/*
 * Finds ChargeActivity's seven bound views by id in a root view and assigns them to its fields,
 * then sets them back to null in unbind. The one-argument constructor uses the window's decor view
 * as the root, so the content view must already be set. A lookup fails at once if its id is
 * missing or the view has another type.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.SelectItemView;
import com.ixvador.qijianghelp.view.TopBar;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // Delegates to the two-argument constructor, using the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.chargePay = Utils.findRequiredViewAsType(source, R.id.charge_pay, "field 'chargePay'", SelectItemView.class);
    target.wxPay = Utils.findRequiredViewAsType(source, R.id.wx_pay, "field 'wxPay'", SelectItemView.class);
    target.aliPay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'aliPay'", SelectItemView.class);
    target.bankPay = Utils.findRequiredViewAsType(source, R.id.bank_pay, "field 'bankPay'", SelectItemView.class);
    target.btnCharge = Utils.findRequiredViewAsType(source, R.id.btn_charge, "field 'btnCharge'", Button.class);
  }

  @Override
  public void unbind() {
    ChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.mTopBar = null;
    target.recyclerView = null;
    target.chargePay = null;
    target.wxPay = null;
    target.aliPay = null;
    target.bankPay = null;
    target.btnCharge = null;
  }
}
