/*
 * Binds ReleaseVideoActivity's view fields by resource id, in the form ButterKnife uses for
 * generated bindings. Each lookup is required and typed, so a missing view or a view of the wrong
 * class fails during construction. unbind clears every bound field once; a second call throws.
 */
package com.ixvador.qijianghelp.activity.videorecord.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ixvador.qijianghelp.view.TopBar;

public class ReleaseVideoActivity_ViewBinding implements Unbinder {
  private ReleaseVideoActivity target;

  public ReleaseVideoActivity_ViewBinding(ReleaseVideoActivity target) {
    // Uses the window's decor view as the root to search for the activity's views.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseVideoActivity_ViewBinding(ReleaseVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted name only labels that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    target.addGoodsPanel = Utils.findRequiredViewAsType(source, R.id.add_goods_panel, "field 'addGoodsPanel'", ConstraintLayout.class);
    target.mVideoCover = Utils.findRequiredViewAsType(source, R.id.mVideoCover, "field 'mVideoCover'", QMUIRadiusImageView.class);
    target.mContentEv = Utils.findRequiredViewAsType(source, R.id.mContentEv, "field 'mContentEv'", EditText.class);
    target.mContentNum = Utils.findRequiredViewAsType(source, R.id.mContentNum, "field 'mContentNum'", TextView.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.mLocationTv, "field 'mLocationTv'", TextView.class);
    target.mAddDraft = Utils.findRequiredViewAsType(source, R.id.addDraft, "field 'mAddDraft'", TextView.class);
    target.txAddGood = Utils.findRequiredViewAsType(source, R.id.txAddGood, "field 'txAddGood'", TextView.class);
    target.imgAddIcon = Utils.findRequiredViewAsType(source, R.id.imgAddIcon, "field 'imgAddIcon'", ImageView.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mSubmitBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseVideoActivity target = this.target;
    // Guards against double unbinding, since target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mTopBar = null;
    target.addGoodsPanel = null;
    target.mVideoCover = null;
    target.mContentEv = null;
    target.mContentNum = null;
    target.mLocationTv = null;
    target.mAddDraft = null;
    target.txAddGood = null;
    target.imgAddIcon = null;
    target.mSubmitBtn = null;
  }
}
