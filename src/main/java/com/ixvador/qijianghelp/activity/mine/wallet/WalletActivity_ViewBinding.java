/*
 * Binds WalletActivity's top bar and both balance text views by id, and clears them on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Searches from the window's decor view, which holds the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    // Throws if tx_bbCoin is missing or is not a TextView. The quoted field name is used only in
    // that error message.
    target.txBbCoin = Utils.findRequiredViewAsType(source, R.id.tx_bbCoin, "field 'txBbCoin'", TextView.class);
    target.txMoney = Utils.findRequiredViewAsType(source, R.id.tx_money, "field 'txMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.txBbCoin = null;
    target.txMoney = null;
  }
}
