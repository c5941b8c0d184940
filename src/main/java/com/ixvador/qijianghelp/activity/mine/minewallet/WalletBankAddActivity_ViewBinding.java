/*
 * Connects WalletBankAddActivity's annotated fields to views found under a source view and clears
 * them again on unbind. Each field is looked up by its layout id and cast to its declared type.
 * The binder holds the activity in target until unbind, which nulls every field and makes a second
 * unbind call throw.
 */
package com.ixvador.qijianghelp.activity.mine.minewallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class WalletBankAddActivity_ViewBinding implements Unbinder {
  private WalletBankAddActivity target;

  public WalletBankAddActivity_ViewBinding(WalletBankAddActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WalletBankAddActivity_ViewBinding(WalletBankAddActivity target, View source) {
    this.target = target;

    // Butter Knife throws if the id is missing or the view is not the requested type; the quoted
    // string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'toolbar'", TopBar.class);
    target.subMitBtn = Utils.findRequiredViewAsType(source, R.id.mPhoneNextButton, "field 'subMitBtn'", TextView.class);
    target.bankUserName = Utils.findRequiredViewAsType(source, R.id.bankUserName, "field 'bankUserName'", EditText.class);
    target.cardNum = Utils.findRequiredViewAsType(source, R.id.cardNum, "field 'cardNum'", EditText.class);
    target.bankCardNum = Utils.findRequiredViewAsType(source, R.id.bankCardNum, "field 'bankCardNum'", EditText.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bankName, "field 'bankName'", EditText.class);
    target.bankPhone = Utils.findRequiredViewAsType(source, R.id.bankPhone, "field 'bankPhone'", EditText.class);
    target.bankCode = Utils.findRequiredViewAsType(source, R.id.bankCode, "field 'bankCode'", EditText.class);
    target.getcodetv = Utils.findRequiredViewAsType(source, R.id.getcodetv, "field 'getcodetv'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletBankAddActivity target = this.target;
    // Guards against a second unbind: target is null after the first call, so repeating it throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so this binder no longer refers to the
    // activity once unbind begins.
    this.target = null;

    target.toolbar = null;
    target.subMitBtn = null;
    target.bankUserName = null;
    target.cardNum = null;
    target.bankCardNum = null;
    target.bankName = null;
    target.bankPhone = null;
    target.bankCode = null;
    target.getcodetv = null;
  }
}
