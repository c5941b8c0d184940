/*
 * Looks up the nine views WalletActionActivity uses by id, casts them to their declared types and
 * stores them in its fields. unbind sets the same nine fields to null and drops the reference to
 * the activity. The constructor needs the layout already in place, because every lookup is
 * required and throws when its view is absent.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.SelectItemView;
import com.ixvador.qijianghelp.view.TopBar;

public class WalletActionActivity_ViewBinding implements Unbinder {
  private WalletActionActivity target;

  @UiThread
  public WalletActionActivity_ViewBinding(WalletActionActivity target) {
    // The decor view is the window's root, so any view in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActionActivity_ViewBinding(WalletActionActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    target.coinTitle = Utils.findRequiredViewAsType(source, R.id.coin_title, "field 'coinTitle'", TextView.class);
    target.moneyNum = Utils.findRequiredViewAsType(source, R.id.money_num, "field 'moneyNum'", TextView.class);
    target.txLeft = Utils.findRequiredViewAsType(source, R.id.tx_left, "field 'txLeft'", TextView.class);
    target.leftNum = Utils.findRequiredViewAsType(source, R.id.left_num, "field 'leftNum'", TextView.class);
    target.rightNum = Utils.findRequiredViewAsType(source, R.id.right_num, "field 'rightNum'", TextView.class);
    target.txRight = Utils.findRequiredViewAsType(source, R.id.tx_right, "field 'txRight'", TextView.class);
    // Both detail rows are SelectItemView; a view of another class under this id makes the lookup
    // throw.
    target.consumeDetail = Utils.findRequiredViewAsType(source, R.id.consume_detail, "field 'consumeDetail'", SelectItemView.class);
    target.QRCodeSale = Utils.findRequiredViewAsType(source, R.id.QRCode_sale, "field 'QRCodeSale'", SelectItemView.class);
  }

  @Override
  public void unbind() {
    WalletActionActivity target = this.target;
    // Guards against a second unbind: the reference is cleared just below, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.coinTitle = null;
    target.moneyNum = null;
    target.txLeft = null;
    target.leftNum = null;
    target.rightNum = null;
    target.txRight = null;
    target.consumeDetail = null;
    target.QRCodeSale = null;
  }
}
