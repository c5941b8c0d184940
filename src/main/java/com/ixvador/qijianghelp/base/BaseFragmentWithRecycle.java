/*
 * Fragment base over UIWithRecycleFragment. It keeps the host activity, binds ButterKnife views on
 * the fragment's root mView and unbinds them in onDestroy. Auto refresh is off and no empty view
 * is supplied.
 */
package com.ixvador.qijianghelp.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.koloce.kulibrary.base.UIWithRecycleFragment;

public abstract class BaseFragmentWithRecycle<T> extends UIWithRecycleFragment<T> {

    protected Activity mActivity;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast assumes the host context is an Activity; any other context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    protected void initBeforeInitView() {
        unbinder = ButterKnife.bind(this, mView);
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    protected boolean isAutoRefresh() {
        // Returning false turns off automatic refresh in UIWithRecycleFragment.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
