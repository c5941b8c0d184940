/*
 * Binds the activity's annotated view fields by id and clears them again on unbind. The
 * one-argument constructor searches under the window's decor view. findRequiredViewAsType looks up
 * each id under the source view and casts the view to the field's type.
 */
package com.ixvador.qijianghelp.activity.live;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;

public class EditPushActivity_ViewBinding implements Unbinder {
  private EditPushActivity target;

  public EditPushActivity_ViewBinding(EditPushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPushActivity_ViewBinding(EditPushActivity target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", CustomRoundView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.txAddGood=Utils.findRequiredViewAsType(source, R.id.txAddGood, "field 'txAddGood'", TextView.class);
  }

  @Override
  public void unbind() {
    EditPushActivity target = this.target;
    // A second unbind throws because target is cleared on the first call; after that the fields
    // are nulled so the views can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.imgCover = null;
    target.etTitle = null;
    target.btnStart = null;
    target.txAddGood=null;
  }
}
