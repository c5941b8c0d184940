/*
 * Base for list screens built on UIWithRecycleActivity. It binds ButterKnife views in the pre-view
 * hook and releases them in onDestroy. It sets dark status-bar text before the content view. Each
 * permission hook becomes a checkPermissions call with a fixed set of Android permissions. It also
 * builds the empty-state view once on demand and caches it. The subclass supplies the hint text,
 * and two setters edit that cached view later.
 */
package com.ixvador.qijianghelp.base;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.miaoyin.R;
import com.koloce.kulibrary.base.UIWithRecycleActivity;
import com.koloce.kulibrary.utils.PermissionsUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class BaseRecycleActivity<T> extends UIWithRecycleActivity<T> {
    /**
     * Set in initBeforeInitView and read in onDestroy, so that hook must have run before the
     * activity is destroyed.
     */
    private Unbinder mUnbinder;
    @Override
    protected void initBeforeInitView() {
        // Binding here, ahead of view initialisation, lets annotated fields be filled before any
        // code that uses them.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeSetContentView() {
        setStatusTxtBlack();
    }

    @Override
    protected void getLocationPermissions(PermissionsUtils.IPermissionsResult mIPermissionsResult) {
        // Coarse and fine location are requested together in one call, so the callback gets a
        // single result for both.
        checkPermissions(mIPermissionsResult, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void getCameraAndRecordAudioPermissions(PermissionsUtils.IPermissionsResult mIPermissionsResult) {
        // Camera and microphone are checked together, as for video recording with sound;
        // single-permission variants follow below.
        checkPermissions(mIPermissionsResult, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    @Override
    protected void getCameraPermissions(PermissionsUtils.IPermissionsResult mIPermissionsResult) {
        checkPermissions(mIPermissionsResult, Manifest.permission.CAMERA);
    }

    @Override
    public void getRecordAudioPermissions(PermissionsUtils.IPermissionsResult mIPermissionsResult) {
        checkPermissions(mIPermissionsResult, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    protected void getReadPhonePermissions(PermissionsUtils.IPermissionsResult mIPermissionsResult) {
        checkPermissions(mIPermissionsResult, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void getInitPermissions(PermissionsUtils.IPermissionsResult mIPermissionsResult) {
        // The startup set pairs external-storage writing with phone-state access in one request.
        checkPermissions(mIPermissionsResult, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind runs after super.onDestroy and releases the view references bound in
        // initBeforeInitView.
        mUnbinder.unbind();
    }

    /**
     * Cached empty-state view, inflated on the first getEmptyView call and reused afterwards, so
     * text set through the setters below persists.
     */
    private View mEmptyView;

    @Override
    public View getEmptyView() {
        // Lazy creation: later calls return the same instance and skip the inflate and margin
        // setup.
        if (mEmptyView == null) {
            // Inflated with no parent and attachToRoot false; the caller is expected to attach it,
            // such as an adapter's empty view.
            mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null, false);
            View img = mEmptyView.findViewById(R.id.img);
            // The cast needs img's parent in layout_empty_view to be a ConstraintLayout; another
            // parent type would throw ClassCastException.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) img.getLayoutParams();
            // The bottom margin equals the status-bar height. For example, a 72px status bar gives
            // a 72px bottom margin and raises the image by that much within its constraints.
            layoutParams.bottomMargin = QMUIStatusBarHelper.getStatusbarHeight(this);
            img.setLayoutParams(layoutParams);
            // getHintTxt is read only here, when the view is first built. A null or empty hint
            // leaves the layout's default text in place.
            if (!StringUtil.isEmpty(getHintTxt())) {
                TextView notHasData =mEmptyView. findViewById(R.id.notHasData);
                notHasData.setText(getHintTxt());
            }
        }
        return mEmptyView;
    }
    /**
     * 设置空布局提示
     */
    protected void setEmptyViewHintTxt(String hint){
        // Going through getEmptyView creates the view if needed, so this works before the list has
        // ever shown it. It overrides any text applied from getHintTxt.
        TextView notHasData =getEmptyView(). findViewById(R.id.notHasData);
        notHasData.setText(hint);
    }
    /**
     * 设置空布局提示的按钮数据
     */
    protected void setEmptyViewBottomTxt(String hint, View.OnClickListener listener){
        View emptyView = getEmptyView();
        QMUIRoundButton btn = emptyView.findViewById(R.id.btn);
        // An empty hint hides the button, but any listener set earlier stays attached; a non-empty
        // hint sets text and listener and shows the button.
        if (StringUtil.isEmpty(hint)){
            btn.setVisibility(View.GONE);
        }else {
            btn.setText(hint);
            btn.setOnClickListener(listener);
            btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses supply the empty-state text, used once when the empty view is first inflated.
     */
    protected abstract String getHintTxt();

    /**
     * Both lifecycle overrides only call super and add no behaviour of their own.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
