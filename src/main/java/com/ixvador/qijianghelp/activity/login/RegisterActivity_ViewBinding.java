/*
 * Wires the register screen's views into a RegisterActivity. The constructor looks up eleven views
 * by id and stores each one in the activity's matching field. Clicks on seven of those views are
 * routed to the activity's single onViewClicked handler. The seven clickable views are also kept
 * in this object's own fields so that unbind can detach their listeners. unbind must follow a
 * successful bind and may run only once: it clears the activity's fields and the listeners, and a
 * second call throws.
 */
package com.ixvador.qijianghelp.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.miaoyin.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null and also uses that null to tell
   * that it has already run.
   */
  private RegisterActivity target;

  /**
   * Back button, kept only so unbind can remove its click listener; the other view fields below
   * serve the same purpose for the other clickable views.
   */
  private View view7f0802c8;

  private View view7f0802b0;

  private View view7f080337;

  private View view7f08033a;

  private View view7f080328;

  private View view7f0802d1;

  private View view7f0802ab;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity when this runs, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the description
    // string names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.mBackIv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.mBackIv, "field 'mBackIv'", ImageView.class);
    view7f0802c8 = view;
    // Every click listener forwards to the same onViewClicked, which has to tell the views apart
    // by id; the debouncing base class filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both phone inputs are bound as fields only, with no listener, so unbind just clears them.
    target.mPhoneEv = Utils.findRequiredViewAsType(source, R.id.mPhoneEv, "field 'mPhoneEv'", EditText.class);
    target.mPhoneCode = Utils.findRequiredViewAsType(source, R.id.mPhoneCode, "field 'mPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mGetCodeBtn, "field 'mGetCodeBtn' and method 'onViewClicked'");
    target.mGetCodeBtn = Utils.castView(view, R.id.mGetCodeBtn, "field 'mGetCodeBtn'", TextView.class);
    view7f0802b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPwdEv = Utils.findRequiredViewAsType(source, R.id.mPwdEv, "field 'mPwdEv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mPwdLawsIv, "field 'mPwdLawsIv' and method 'onViewClicked'");
    target.mPwdLawsIv = Utils.castView(view, R.id.mPwdLawsIv, "field 'mPwdLawsIv'", ImageView.class);
    view7f080337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPwd2Ev = Utils.findRequiredViewAsType(source, R.id.mPwd2Ev, "field 'mPwd2Ev'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mPwd2LawsIv, "field 'mPwd2LawsIv' and method 'onViewClicked'");
    target.mPwd2LawsIv = Utils.castView(view, R.id.mPwd2LawsIv, "field 'mPwd2LawsIv'", ImageView.class);
    view7f08033a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAccountLoginButton, "field 'mAccountLoginButton' and method 'onViewClicked'");
    target.mAccountLoginButton = Utils.castView(view, R.id.mAccountLoginButton, "field 'mAccountLoginButton'", TextView.class);
    view7f080328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIsCheckUserXieYiTv, "field 'mIsCheckUserXieYiTv' and method 'onViewClicked'");
    target.mIsCheckUserXieYiTv = Utils.castView(view, R.id.mIsCheckUserXieYiTv, "field 'mIsCheckUserXieYiTv'", AppCompatCheckedTextView.class);
    view7f0802d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mUserXieYiTv, "field 'mUserXieYiTv' and method 'onViewClicked'");
    target.mUserXieYiTv = Utils.castView(view, R.id.mUserXieYiTv, "field 'mUserXieYiTv'", TextView.class);
    view7f0802ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here before any field is touched, because the first one already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mPhoneEv = null;
    target.mPhoneCode = null;
    target.mGetCodeBtn = null;
    target.mPwdEv = null;
    target.mPwdLawsIv = null;
    target.mPwd2Ev = null;
    target.mPwd2LawsIv = null;
    target.mAccountLoginButton = null;
    target.mIsCheckUserXieYiTv = null;
    target.mUserXieYiTv = null;

    // Listeners are removed through the views held in this object rather than through the
    // activity's fields, which were set to null just above.
    view7f0802c8.setOnClickListener(null);
    view7f0802c8 = null;
    view7f0802b0.setOnClickListener(null);
    view7f0802b0 = null;
    view7f080337.setOnClickListener(null);
    view7f080337 = null;
    view7f08033a.setOnClickListener(null);
    view7f08033a = null;
    view7f080328.setOnClickListener(null);
    view7f080328 = null;
    view7f0802d1.setOnClickListener(null);
    view7f0802d1 = null;
    view7f0802ab.setOnClickListener(null);
    view7f0802ab = null;
  }
}
