// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.koloce.kulibrary.dialog.LoadingDialog;
import com.koloce.kulibrary.listener.OnOpenAlbumResultListener;
import com.koloce.kulibrary.utils.ActivityManager;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.PermissionsUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.List;

/**
 * Activity base. onCreate registers the activity with ActivityManager, inflates getLayoutId() as
 * the parent view, then calls initBeforeSetContentView(), setContentView(parent view),
 * initBeforeInitView(), initView(), initListener() and afterInitView(). onDestroy unregisters it.
 */
public abstract class UIActivity extends AppCompatActivity {

    protected AppCompatActivity mActivity;
    private ViewGroup mParentView;
    private LoadingDialog mLoadingDialog;
    private OnOpenAlbumResultListener mOpenAlbumResultListener;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected void initBeforeSetContentView() {
    }

    protected void initBeforeInitView() {
    }

    protected void afterInitView() {
    }

    /**
     * Whether the screen follows a skin manager. No skin manager is wired in this build.
     */
    protected boolean followSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ActivityManager.getInstance().addActivity(this);
        mParentView = (ViewGroup) LayoutInflater.from(this).inflate(getLayoutId(), null, false);
        initBeforeSetContentView();
        setContentView(mParentView);
        initBeforeInitView();
        initView();
        initListener();
        afterInitView();
    }

    @Override
    protected void onDestroy() {
        dissmissLoading();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Root view of getLayoutId(); content can be added to it before setContentView.
     */
    protected ViewGroup getParentView() {
        return mParentView;
    }

    protected void setWindowBg(int colorRes) {
        getWindow().setBackgroundDrawableResource(colorRes);
    }

    /**
     * Dark status-bar text (for light backgrounds).
     */
    protected void setStatusTxtBlack() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * Back key handling; by default the normal back behaviour (finish).
     */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets text on tv; null text shows as empty.
     */
    protected void setTextToTv(TextView tv, String text) {
        if (tv != null) {
            tv.setText(text == null ? "" : text);
        }
    }

    protected void logE(String msg) {
        LogUtils.e(getClass().getSimpleName(), msg);
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dissmissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Starts cls; keyValues are extras as key, value, key, value, ...
     */
    public void toNextActivity(Class<?> cls, String... keyValues) {
        Intent intent = new Intent(this, cls);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        startActivity(intent);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Calls result.passPermissions() when all are granted, else asks the user first.
     */
    protected void checkPermissions(PermissionsUtils.IPermissionsResult result, String... permissions) {
        PermissionsUtils.getInstance().checkPermissions(this, permissions, result);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Picks images from the album (camera allowed); the pick comes back through listener.
     */
    public void openAlbum(int maxSize, List<LocalMedia> selectImageList, int requestCode, OnOpenAlbumResultListener listener) {
        openGallery(PictureMimeType.ofImage(), maxSize, true, selectImageList, requestCode, listener);
    }

    public void openVideo(int maxSize, List<LocalMedia> selectImageList, int requestCode, OnOpenAlbumResultListener listener) {
        openVideo(maxSize, true, selectImageList, requestCode, listener);
    }

    public void openVideo(int maxSize, boolean withCamera, List<LocalMedia> selectImageList, int requestCode, OnOpenAlbumResultListener listener) {
        openGallery(PictureMimeType.ofVideo(), maxSize, withCamera, selectImageList, requestCode, listener);
    }

    public void openCamera(int requestCode, OnOpenAlbumResultListener listener) {
        mOpenAlbumResultListener = listener;
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(requestCode);
    }

    private void openGallery(int mimeType, int maxSize, boolean withCamera, List<LocalMedia> selectList, int requestCode, OnOpenAlbumResultListener listener) {
        mOpenAlbumResultListener = listener;
        PictureSelectionModel model = PictureSelector.create(this)
                .openGallery(mimeType)
                .isCamera(withCamera)
                .selectionMode(maxSize > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .selectionMedia(selectList);
        if (maxSize > 1) {
            model.maxSelectNum(maxSize);
        }
        model.forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && mOpenAlbumResultListener != null) {
            mOpenAlbumResultListener.onResult(requestCode, PictureSelector.obtainMultipleResult(data));
        }
    }
}
