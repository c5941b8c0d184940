/*
 * ButterKnife binding for WallectTixianApplyActivity. The constructor finds each bound view by id
 * in the source view and stores it in the matching activity field, and unbind sets those fields
 * back to null. findRequiredViewAsType throws if a view is missing or of the wrong type, and the
 * message names the field.
 */
package com.ixvador.qijianghelp.activity.mine.minewallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class WallectTixianApplyActivity_ViewBinding implements Unbinder {
  private WallectTixianApplyActivity target;

  public WallectTixianApplyActivity_ViewBinding(WallectTixianApplyActivity target) {
    // Uses the window's decor view, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WallectTixianApplyActivity_ViewBinding(WallectTixianApplyActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'toolbar'", TopBar.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.select_bank, "field 'selectTv'", TextView.class);
    target.tixian_tv = Utils.findRequiredViewAsType(source, R.id.mPhoneNextButton, "field 'tixian_tv'", TextView.class);
    target.getcode = Utils.findRequiredViewAsType(source, R.id.getcode, "field 'getcode'", TextView.class);
    // This id comes from the UI library's R, matching the activity's @BindView(R.id.code), whose R
    // is imported from that library.
    target.code_edit = Utils.findRequiredViewAsType(source, com.ixvador.uilibrary.R.id.code, "field 'code_edit'", EditText.class);
    target.yue_tv = Utils.findRequiredViewAsType(source, R.id.tixian_yue, "field 'yue_tv'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.tixianshu, "field 'editText'", EditText.class);
    target.exchangeBtn = Utils.findRequiredViewAsType(source, R.id.mExchangeButton, "field 'exchangeBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    WallectTixianApplyActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.selectTv = null;
    target.tixian_tv = null;
    target.getcode = null;
    target.code_edit = null;
    target.yue_tv = null;
    target.editText = null;
    target.exchangeBtn = null;
  }
}
