/*
 * Connects EditInfoActivity's annotated view fields to the views in its layout and clears them
 * again later. The constructor looks up each view id and assigns it to the matching field on the
 * activity. unbind nulls those same fields and may run only once per binding.
 */
package com.ixvador.qijianghelp.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixvador.qijianghelp.view.TopBar;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity target;

  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    // With no source view given, the lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all eleven ids with these types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'toolbar'", TopBar.class);
    target.userAvatarll = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatarll'", RelativeLayout.class);
    target.userNamell = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userNamell'", RelativeLayout.class);
    target.userSexll = Utils.findRequiredViewAsType(source, R.id.userSex, "field 'userSexll'", RelativeLayout.class);
    target.userSignll = Utils.findRequiredViewAsType(source, R.id.userSign, "field 'userSignll'", RelativeLayout.class);
    target.userAvatarImage = Utils.findRequiredViewAsType(source, R.id.userAvatarImage, "field 'userAvatarImage'", QMUIRadiusImageView2.class);
    target.userNametv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNametv'", TextView.class);
    target.userSextv = Utils.findRequiredViewAsType(source, R.id.userSexTv, "field 'userSextv'", TextView.class);
    target.userSigntv = Utils.findRequiredViewAsType(source, R.id.userSignTv, "field 'userSigntv'", TextView.class);
    target.userChecktv = Utils.findRequiredViewAsType(source, R.id.userCheck, "field 'userChecktv'", TextView.class);
    target.userShareCodetv = Utils.findRequiredViewAsType(source, R.id.userShareCode, "field 'userShareCodetv'", TextView.class);
  }

  @Override
  public void unbind() {
    EditInfoActivity target = this.target;
    // target is cleared before the fields, so a second unbind call finds null and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.userAvatarll = null;
    target.userNamell = null;
    target.userSexll = null;
    target.userSignll = null;
    target.userAvatarImage = null;
    target.userNametv = null;
    target.userSextv = null;
    target.userSigntv = null;
    target.userChecktv = null;
    target.userShareCodetv = null;
  }
}
