/*
 * Butter Knife binding for QRCodeCardActivity. The constructor looks up each annotated view by id
 * inside the source view, casts it and stores it in the activity's field. It also routes clicks on
 * the back arrow to onViewClicked. unbind reverses this by clearing those fields and removing the
 * click listener.
 */
package com.ixvador.qijianghelp.activity.mine.chang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class QRCodeCardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private QRCodeCardActivity target;

  /**
   * Kept separately so unbind can still detach the click listener after the target's fields have
   * been cleared.
   */
  private View ivLeftBackView;

  public QRCodeCardActivity_ViewBinding(QRCodeCardActivity target) {
    // Uses the window's decor view, so the content view must already be set when this runs or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public QRCodeCardActivity_ViewBinding(final QRCodeCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_left_back, "field 'ivLeftBack' and method 'onViewClicked'");
    target.ivLeftBack = Utils.castView(view, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    ivLeftBackView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", QMUIRadiusImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrCode, "field 'ivQrCode'", QMUIRadiusImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.icSex = Utils.findRequiredViewAsType(source, R.id.icSex, "field 'icSex'", ImageView.class);
  }

  @Override
  public void unbind() {
    QRCodeCardActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftBack = null;
    target.ivHeader = null;
    target.ivQrCode = null;
    target.tvNickname = null;
    target.mTvAge = null;
    target.tvAddress = null;
    target.icSex = null;

    // Removing the listener drops the reference from the view back to the activity.
    ivLeftBackView.setOnClickListener(null);
    ivLeftBackView = null;
  }
}
