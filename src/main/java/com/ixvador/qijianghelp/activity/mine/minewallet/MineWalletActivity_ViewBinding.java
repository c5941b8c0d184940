/*
 * Butter Knife binding for MineWalletActivity. The constructor looks up nine views by id in the
 * source view and assigns them to the activity's annotated fields. It sets no click listeners,
 * because the activity wires those itself in initView. unbind clears every field and refuses to
 * run twice.
 */
package com.ixvador.qijianghelp.activity.mine.minewallet;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class MineWalletActivity_ViewBinding implements Unbinder {
  private MineWalletActivity target;

  public MineWalletActivity_ViewBinding(MineWalletActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MineWalletActivity_ViewBinding(MineWalletActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or is not of the expected
    // class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'toolbar'", TopBar.class);
    target.walletRecordll = Utils.findRequiredViewAsType(source, R.id.wallet_record, "field 'walletRecordll'", LinearLayout.class);
    target.xiaofeill = Utils.findRequiredViewAsType(source, R.id.xiaofei_record, "field 'xiaofeill'", LinearLayout.class);
    target.tixianll = Utils.findRequiredViewAsType(source, R.id.wallet_tixian_record, "field 'tixianll'", LinearLayout.class);
    target.walletBankll = Utils.findRequiredViewAsType(source, R.id.wallet_bank, "field 'walletBankll'", LinearLayout.class);
    target.walletTixianll = Utils.findRequiredViewAsType(source, R.id.wallet_tixian, "field 'walletTixianll'", LinearLayout.class);
    target.sub_btn = Utils.findRequiredViewAsType(source, R.id.mine_wallet_chongzhi, "field 'sub_btn'", Button.class);
    target.mineCryTv = Utils.findRequiredViewAsType(source, R.id.mine_wallet_mineCry, "field 'mineCryTv'", TextView.class);
    target.JieShoull = Utils.findRequiredViewAsType(source, R.id.shoudaoliwu_record, "field 'JieShoull'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineWalletActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once binding ends.
    target.toolbar = null;
    target.walletRecordll = null;
    target.xiaofeill = null;
    target.tixianll = null;
    target.walletBankll = null;
    target.walletTixianll = null;
    target.sub_btn = null;
    target.mineCryTv = null;
    target.JieShoull = null;
  }
}
