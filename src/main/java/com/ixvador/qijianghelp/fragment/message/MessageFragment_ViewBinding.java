/*
 * Fills a message fragment's two row fields from its inflated layout and later clears them. The
 * constructor finds each row by id as a LinearLayout. unbind() nulls both rows and its own target,
 * so a second call throws.
 */
package com.ixvador.qijianghelp.fragment.message;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.linearLayoutKefu = Utils.findRequiredViewAsType(source, R.id.messagekefu, "field 'linearLayoutKefu'", LinearLayout.class);
    target.linearLayoutSys = Utils.findRequiredViewAsType(source, R.id.messageSys, "field 'linearLayoutSys'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind sees null and fails fast.
    this.target = null;

    target.linearLayoutKefu = null;
    target.linearLayoutSys = null;
  }
}
