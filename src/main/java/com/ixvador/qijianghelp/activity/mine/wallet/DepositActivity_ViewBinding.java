/*
 * Finds DepositActivity's six bound views by id in a root view and assigns them to its fields,
 * then sets them back to null in unbind. The one-argument constructor takes the window's decor
 * view as the root. A missing id or a wrong view type makes the lookup fail at once.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  public DepositActivity_ViewBinding(DepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DepositActivity_ViewBinding(DepositActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    target.toAccount = Utils.findRequiredViewAsType(source, R.id.to_account, "field 'toAccount'", TextView.class);
    target.etDeposit = Utils.findRequiredViewAsType(source, R.id.et_deposit, "field 'etDeposit'", EditText.class);
    target.validateCode = Utils.findRequiredViewAsType(source, R.id.validate_code, "field 'validateCode'", EditText.class);
    target.btnDeposit = Utils.findRequiredViewAsType(source, R.id.btn_deposit, "field 'btnDeposit'", Button.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.get_val_code, "field 'btnGetCode'", TextView.class);
  }

  @Override
  public void unbind() {
    DepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.mTopBar = null;
    target.toAccount = null;
    target.etDeposit = null;
    target.validateCode = null;
    target.btnDeposit = null;
    target.btnGetCode = null;
  }
}
