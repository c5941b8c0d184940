/*
 * Connects a fragment's inflated layout to two of its fields and later clears them. The
 * constructor looks up the list and the refresh container by id and casts each to its type.
 * unbind() nulls both fields and its own target, so only the first call succeeds.
 */
package com.ixvador.qijianghelp.fragment.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.miaoyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveAttentionFragment_ViewBinding implements Unbinder {
  private LiveAttentionFragment target;

  public LiveAttentionFragment_ViewBinding(LiveAttentionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mmRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mmSmartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiveAttentionFragment target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
