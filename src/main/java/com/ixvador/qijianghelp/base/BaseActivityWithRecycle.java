package com.ixvador.qijianghelp.base;

import android.Manifest;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.koloce.kulibrary.base.UIWithRecycleActivity;
import com.koloce.kulibrary.utils.PermissionsUtils;

/**
 * Base of the simple message list screens (system notices, helper, likes, comment replies). It
 * binds views with ButterKnife, makes status-bar text dark and maps each permission request to
 * Android permission names. These lists have no empty view.
 */
public abstract class BaseActivityWithRecycle extends UIWithRecycleActivity {

    private Unbinder mUnbinder;

    @Override
    protected void initBeforeSetContentView() {
        setStatusTxtBlack();
    }

    @Override
    protected void initBeforeInitView() {
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void getLocationPermissions(PermissionsUtils.IPermissionsResult mIPermissionsResult) {
        checkPermissions(mIPermissionsResult, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void getCameraAndRecordAudioPermissions(PermissionsUtils.IPermissionsResult mIPermissionsResult) {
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
        checkPermissions(mIPermissionsResult, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
