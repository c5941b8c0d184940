package com.ixvador.qijianghelp.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Shared picker setup.
 */
public class Utils {

    /**
     * An image picker (gallery with a camera cell, preview, compression) that callers finish with
     * selectionMedia / maxSelectNum / selectionMode / forResult.
     */
    public static PictureSelectionModel getPictureSelector(Activity activity) {
        return PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .isCamera(true)
                .previewImage(true)
                .compress(true)
                .synOrAsy(false)
                .isZoomAnim(true)
                .selectionMode(PictureConfig.SINGLE);
    }
}
