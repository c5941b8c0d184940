/*
 * Activity base that places a subclass's content layout into activity_base's parent view,
 * alongside its TopBar. It paints the window with the primary colour and shows the title from
 * initTitle. Subclasses supply getContentLayout and initTitle. The album and camera launchers are
 * overridden to store their listener in this class's own field, and onActivityResult reads that
 * field after BaseActivity's handling has run.
 */
package com.ixvador.qijianghelp.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.miaoyin.R;
import com.koloce.kulibrary.listener.OnOpenAlbumResultListener;
import com.koloce.kulibrary.utils.StringUtil;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvador.qijianghelp.view.TopBar;

import java.util.List;

/**
 * @描述: 长矩形主题背景Activity
 */
public abstract class BaseChangeStateBarActivity extends BaseActivity {


    /**
     * This field shadows BaseActivity's private field of the same name. openAlbum and openCamera
     * here set only this one, while the inherited openVideo sets BaseActivity's. Because
     * super.onActivityResult runs first, one RESULT_OK can reach both listeners.
     */
    private OnOpenAlbumResultListener openAlbumResultListener;

    protected abstract int getContentLayout();

    protected abstract String initTitle();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }


    @Override
    protected void initBeforeSetContentView() {
        super.initBeforeSetContentView();
        // The view is inflated without a parent, so its root's own width and height attributes are
        // not applied. The explicit MATCH_PARENT params make it fill the container from
        // getParentView.
        View view = LayoutInflater.from(this).inflate(getContentLayout(), null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getParentView().addView(view, layoutParams);
    }

    @Override
    protected void initBeforeInitView() {
        // super runs first, so the ButterKnife binding and the black status-bar text are set
        // before the background and title.
        super.initBeforeInitView();
        /**设置页面背景**/
        setWindowBg(R.color.colorPrimary);
        /** 设置页面标题 **/
        setTitle(initTitle());

    }

    /**
     * 设置TopBar显示
     *
     * @param visible
     */
    protected void setTopBarVisible(boolean visible) {
        // GONE removes the bar's space from the layout as well as hiding it.
        findViewById(R.id.topBar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置页面标题
     *
     * @param title
     */
    protected void setTitle(String title) {
        // A null or empty title, as judged by StringUtil.isEmpty, leaves whatever the TopBar
        // already shows.
        if (StringUtil.isEmpty(title)) {
            return;
        }
        TopBar topBar = findViewById(R.id.topBar);
        topBar.setTitle(title);
    }

    protected TopBar getTopBar() {
        return findViewById(R.id.topBar);
    }

    /**
     * 打开相册
     */
    @Override
    public void openAlbum(int maxSize, List<LocalMedia> selectImageList, int requestCode, OnOpenAlbumResultListener listener) {
        this.openAlbumResultListener = listener;
        // The picker settings match BaseActivity.openAlbum, but the listener is stored only in
        // this class's field.
        PictureSelectionModel pictureSelectionModel = PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .previewImage(true)
                .isCamera(true)
                .compress(true)
                .synOrAsy(false)
                .selectionMode(maxSize > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .sizeMultiplier(0.5f)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .selectionMedia(selectImageList)
                .previewEggs(true);
        if (maxSize > 1) {
            pictureSelectionModel.maxSelectNum(maxSize);
        }

        pictureSelectionModel.forResult(requestCode);
    }

    /**
     * 打开相机
     */
    @Override
    public void openCamera(int requestCode, OnOpenAlbumResultListener listener) {
        // The listener goes into this class's field, and the result comes back through the
        // onActivityResult below.
        this.openAlbumResultListener = listener;
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .synOrAsy(false)
                .forResult(requestCode);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (openAlbumResultListener != null) {
                openAlbumResultListener.onResult(requestCode, PictureSelector.obtainMultipleResult(data));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
