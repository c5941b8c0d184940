/*
 * Wires MineFragment's annotated fields and its click handler to views in the inflated layout, and
 * later clears them. The constructor looks up each required id in the source view, casts it and
 * assigns it straight into the fragment's package-visible fields. It then attaches a debouncing
 * click listener on editInfo_tv that forwards to onViewClicked. unbind may be called only once
 * after construction, and it drops every reference so the fragment stops holding the old layout.
 */
package com.ixvador.qijianghelp.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View editInfoView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. The quoted text names the field in that error, so a bad layout fails at bind
    // time instead of leaving a null field.
    target.proshopll = Utils.findRequiredViewAsType(source, R.id.propshopll, "field 'proshopll'", LinearLayout.class);
    target.realNamell = Utils.findRequiredViewAsType(source, R.id.readlNamell, "field 'realNamell'", LinearLayout.class);
    target.setUpll = Utils.findRequiredViewAsType(source, R.id.mine_set_up_ll, "field 'setUpll'", LinearLayout.class);
    target.yijianfankuill = Utils.findRequiredViewAsType(source, R.id.mine_yijianfankuill, "field 'yijianfankuill'", LinearLayout.class);
    target.walltell = Utils.findRequiredViewAsType(source, R.id.mine_walletll, "field 'walltell'", LinearLayout.class);
    target.attentionll = Utils.findRequiredViewAsType(source, R.id.mine_attentionll, "field 'attentionll'", LinearLayout.class);
    target.fansll = Utils.findRequiredViewAsType(source, R.id.mine_fansll, "field 'fansll'", LinearLayout.class);
    target.invite_ll = Utils.findRequiredViewAsType(source, R.id.mine_invite_ll, "field 'invite_ll'", LinearLayout.class);
    target.qmuiRadiusImageView = Utils.findRequiredViewAsType(source, R.id.mIvHeader, "field 'qmuiRadiusImageView'", QMUIRadiusImageView.class);
    target.attention_num = Utils.findRequiredViewAsType(source, R.id.attention_num, "field 'attention_num'", TextView.class);
    target.fans_num = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'fans_num'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'userNameTv'", TextView.class);
    target.userMiNum = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userMiNum'", TextView.class);
    target.enter_us_ll = Utils.findRequiredViewAsType(source, R.id.mine_enter_us_ll, "field 'enter_us_ll'", LinearLayout.class);
    View view;
    // The view is also kept in editInfoView so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.editInfo_tv, "method 'onViewClicked'");
    editInfoView = view;
    // Drops rapid repeated clicks, then passes the tapped view on to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws, which turns double unbinding into a
    // visible error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call takes the throwing branch above.
    this.target = null;

    target.proshopll = null;
    target.realNamell = null;
    target.setUpll = null;
    target.yijianfankuill = null;
    target.walltell = null;
    target.attentionll = null;
    target.fansll = null;
    target.invite_ll = null;
    target.qmuiRadiusImageView = null;
    target.attention_num = null;
    target.fans_num = null;
    target.userNameTv = null;
    target.userMiNum = null;
    target.enter_us_ll = null;

    // The listener captures the fragment, so removing it keeps the fragment from staying reachable
    // through this view.
    editInfoView.setOnClickListener(null);
    editInfoView = null;
  }
}
