/*
 * Fills the three annotated view fields of MineYijianActivity by looking up their ids in a source
 * view, and sets them back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as the source, so the content view must already be set when it runs.
 */
package com.ixvador.qijianghelp.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class MineYijianActivity_ViewBinding implements Unbinder {
  private MineYijianActivity target;

  public MineYijianActivity_ViewBinding(MineYijianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineYijianActivity_ViewBinding(MineYijianActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The field
    // description string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'toolbar'", TopBar.class);
    target.sub_tv = Utils.findRequiredViewAsType(source, R.id.mPhoneNextButton, "field 'sub_tv'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    MineYijianActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.sub_tv = null;
    target.editText = null;
  }
}
