/*
 * Connects the activity's mTopBar field to its view: the constructor finds it under the window's
 * decor view, or under a given root. Unbind clears the field, and a second unbind throws.
 */
package com.ixvador.qijianghelp.activity.videorecord.music;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class SelectMusicActivity_ViewBinding implements Unbinder {
  private SelectMusicActivity target;

  public SelectMusicActivity_ViewBinding(SelectMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectMusicActivity_ViewBinding(SelectMusicActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
  }

  @Override
  public void unbind() {
    SelectMusicActivity target = this.target;
    // The cleared target marks this binding as already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
