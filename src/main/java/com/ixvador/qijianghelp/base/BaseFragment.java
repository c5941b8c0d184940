/*
 * Runs fragment setup in a fixed order once the view is inflated, so ButterKnife fields are bound
 * before any subclass hook sees them. One LoadingDialog is built lazily and reused across show and
 * dismiss calls. It is dismissed when the view is torn down, while the ButterKnife binding lasts
 * until onDestroy.
 */
package com.ixvador.qijianghelp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.koloce.kulibrary.dialog.LoadingDialog;
import com.ixvador.qijianghelp.utils.ToastUtil;

/**
 * Fragment 基类：加载布局、绑定控件，然后依次调用 initView、initListener、afterInitView
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected View mView;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView(View mView);

    protected abstract void initListener();

    protected void afterInitView() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity;
        // toNextActivity and toast rely on this field, so they need the fragment attached.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        // Binding before initView means the bound fields are already set when subclasses use them.
        unbinder = ButterKnife.bind(this, mView);
        initView(mView);
        initListener();
        afterInitView();
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view is destroyed, so the dialog does not outlive the screen that
        // showed it.
        dissmissLoading();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbound here, as in BaseFragmentWithRecycle, because subclasses still touch their views
        // in onDestroy.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void toNextActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void toast(String msg) {
        ToastUtil.showToast(mActivity, msg);
    }

    public void showLoading(Context context) {
        // A null context shows nothing. The dialog is built with the first non-null context and
        // reused after that, and show is skipped while it is already visible.
        if (context == null) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dissmissLoading() {
        // Does nothing when the dialog was never created or is already hidden, so repeated calls
        // are harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
