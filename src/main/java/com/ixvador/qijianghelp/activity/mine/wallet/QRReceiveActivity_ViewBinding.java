/*
 * Connects the four view fields of QRReceiveActivity to views found by id and clears them again on
 * unbind. Unbind may run only once; a second call throws IllegalStateException.
 */
package com.ixvador.qijianghelp.activity.mine.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.view.TopBar;

public class QRReceiveActivity_ViewBinding implements Unbinder {
  private QRReceiveActivity target;

  @UiThread
  public QRReceiveActivity_ViewBinding(QRReceiveActivity target) {
    // Without an explicit root view, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRReceiveActivity_ViewBinding(QRReceiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. The quoted name is used only in that error message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
    target.imgQR = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'imgQR'", ImageView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tx_setNum, "field 'tvReceive'", TextView.class);
  }

  @Override
  public void unbind() {
    QRReceiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.imgQR = null;
    target.value = null;
    target.tvReceive = null;
  }
}
