/*
 * Connects HomeFragment to its layout. The constructor looks up each required view in source,
 * assigns it to the fragment's field, and attaches listeners that forward clicks on the three tab
 * headers and the search icon to onViewClicked. unbind reverses this by clearing the fields and
 * detaching the listeners, and it may be called only once.
 */
package com.ixvador.qijianghelp.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.miaoyin.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private HomeFragment target;

  private View mRecommendRlView;

  private View mHotRlView;

  private View mNearbyRlView;

  /**
   * Views that carry listeners are kept so that unbind can detach them; the search icon has no
   * fragment field, so this is its only reference.
   */
  private View ivSearchView;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type, and the quoted description
    // names the field or method that needed it.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mRecommendTv = Utils.findRequiredViewAsType(source, R.id.mRecommendTv, "field 'mRecommendTv'", TextView.class);
    target.mRecommendLine = Utils.findRequiredView(source, R.id.mRecommendLine, "field 'mRecommendLine'");
    view = Utils.findRequiredView(source, R.id.mRecommendRl, "field 'mRecommendRl' and method 'onViewClicked'");
    target.mRecommendRl = Utils.castView(view, R.id.mRecommendRl, "field 'mRecommendRl'", RelativeLayout.class);
    mRecommendRlView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHotTv = Utils.findRequiredViewAsType(source, R.id.mHotTv, "field 'mHotTv'", TextView.class);
    target.mHotLine = Utils.findRequiredView(source, R.id.mHotLine, "field 'mHotLine'");
    view = Utils.findRequiredView(source, R.id.mHotRl, "field 'mHotRl' and method 'onViewClicked'");
    target.mHotRl = Utils.castView(view, R.id.mHotRl, "field 'mHotRl'", RelativeLayout.class);
    mHotRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNearbyTv = Utils.findRequiredViewAsType(source, R.id.mNearbyTv, "field 'mNearbyTv'", TextView.class);
    target.mmNearbyNum = Utils.findRequiredViewAsType(source, R.id.mmNearbyNum, "field 'mmNearbyNum'", TextView.class);
    target.mNearbyLine = Utils.findRequiredView(source, R.id.mNearbyLine, "field 'mNearbyLine'");
    view = Utils.findRequiredView(source, R.id.mNearbyRl, "field 'mNearbyRl' and method 'onViewClicked'");
    target.mNearbyRl = Utils.castView(view, R.id.mNearbyRl, "field 'mNearbyRl'", RelativeLayout.class);
    mNearbyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search icon is bound only for its click handler, not to a field.
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRecommendTv = null;
    target.mRecommendLine = null;
    target.mRecommendRl = null;
    target.mHotTv = null;
    target.mHotLine = null;
    target.mHotRl = null;
    target.mNearbyTv = null;
    target.mmNearbyNum = null;
    target.mNearbyLine = null;
    target.mNearbyRl = null;

    // Detaching the forwarding listeners removes the views' references to the fragment.
    mRecommendRlView.setOnClickListener(null);
    mRecommendRlView = null;
    mHotRlView.setOnClickListener(null);
    mHotRlView = null;
    mNearbyRlView.setOnClickListener(null);
    mNearbyRlView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
