/*
 * Binds the TopBar with id mTopBar to MessageAnswerActivity.toolbar and clears it again in unbind.
 * It follows ButterKnife's Unbinder pattern: the target is held only between construction and the
 * first unbind call.
 */
package com.ixvador.qijianghelp.activity.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class MessageAnswerActivity_ViewBinding implements Unbinder {
  private MessageAnswerActivity target;

  public MessageAnswerActivity_ViewBinding(MessageAnswerActivity target) {
    // With no source view given, views are looked up from the window's decor view, so
    // setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public MessageAnswerActivity_ViewBinding(MessageAnswerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'toolbar'", TopBar.class);
  }

  @Override
  public void unbind() {
    MessageAnswerActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
