/*
 * Shows a two-button notice with an image and a content text inside the dialog body, configured
 * through the nested Builder. The Builder holds an image URL and a drawable resource id as two
 * alternative image sources. initView loads the URL through ImageLoaderGlide when StringUtil
 * reports it non-empty, and otherwise sets the resource id on the ImageView. Button labels pass
 * through DialogStringUtils.isEmpty with the confirm and cancel string resources in the
 * constructor. One shared click handler runs each button's listener, or dismisses the dialog if
 * that button has none.
 */
package com.ixvador.uilibrary.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.koloce.kulibrary.utils.ImageLoaderGlide;
import com.koloce.kulibrary.utils.StringUtil;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.base.UiDialog;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;
import com.ixvador.uilibrary.dialog.utils.DialogStringUtils;

/**
 * @Description 通用图标在弹窗内的弹窗
 */
public class PublicNoticeWithInImgDialog extends UiDialog {

    /**
     * Bound by findView; initView and the click handler depend on findView having run.
     */
    private ImageView img;
    private TextView content;
    private TextView leftBtn;
    private TextView rightBtn;

    /**
     * This initializer is replaced by the Builder's value in the constructor, where the default is
     * also true.
     */
    private boolean isOutTouchCancel = true;
    private String imgUrl;
    /**
     * Read only when imgUrl is empty, and 0 if the Builder's setImgResourcesId was never called.
     */
    private int imgResourcesId;
    private String leftBtnTxt;
    private String rightBtnTxt;
    private String contentTxt;
    private OnDialogClickListener leftListener;
    private OnDialogClickListener rightListener;

    private PublicNoticeWithInImgDialog(@NonNull Context context) {
        super(context);
    }

    private PublicNoticeWithInImgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private PublicNoticeWithInImgDialog(@NonNull PublicNoticeWithInImgDialog.Builder builder) {
        super(builder.context);
        // The right label goes with the confirm resource and the left with cancel, and initView
        // shows these resolved values.
        rightBtnTxt = DialogStringUtils.isEmpty(builder.rightBtnTxt, R.string.confirm);
        leftBtnTxt = DialogStringUtils.isEmpty(builder.leftBtnTxt, R.string.cancel);
        imgUrl = builder.imgUrl;
        imgResourcesId = builder.imgResourcesId;
        contentTxt = builder.contentTxt;
        isOutTouchCancel = builder.isOutTouchCancel;
        leftListener = builder.leftListener;
        rightListener = builder.rightListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_public_with_img_in;
    }

    @Override
    protected void findView() {
        content = findViewById(R.id.contextText);
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        img = findViewById(R.id.img);
    }

    @Override
    protected void setListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // A set listener replaces the default dismissal, so it must dismiss the dialog
                // itself if the dialog should close.
                if (id == R.id.leftBtn) {
                    if (leftListener == null) {
                        dismiss();
                    } else {
                        leftListener.onClick(PublicNoticeWithInImgDialog.this, mContent, v);
                    }
                } else if (id == R.id.rightBtn) {
                    // The same rule for the right button with its own listener.
                    if (rightListener == null) {
                        dismiss();
                    } else {
                        rightListener.onClick(PublicNoticeWithInImgDialog.this, mContent, v);
                    }
                }
            }
        };
        leftBtn.setOnClickListener(onClickListener);
        rightBtn.setOnClickListener(onClickListener);
    }

    @Override
    protected void initView() {
        setCanClose(isOutTouchCancel);
        leftBtn.setText(leftBtnTxt);
        rightBtn.setText(rightBtnTxt);
        content.setText(contentTxt);
        // The URL takes priority over the resource id. For example, with both set the URL is
        // loaded and the id is ignored; with only an id set, that drawable is shown.
        if (StringUtil.isEmpty(imgUrl)) {
            img.setImageResource(imgResourcesId);
        } else {
            // The image is loaded through ImageLoaderGlide, given mContent, the URL and the target
            // ImageView.
            ImageLoaderGlide.loadImage(mContent, imgUrl, img);
        }
    }

    public static class Builder {

        /**
         * Outside-touch cancel defaults to on, and both image sources start unset, with the
         * resource id at 0.
         */
        private boolean isOutTouchCancel = true;
        private Context context;
        private String imgUrl;
        private int imgResourcesId;
        private String leftBtnTxt;
        private String rightBtnTxt;
        private String contentTxt;
        private OnDialogClickListener leftListener;
        private OnDialogClickListener rightListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRightBtnTxt(String rightBtnTxt) {
            this.rightBtnTxt = rightBtnTxt;
            return this;
        }

        /**
         * Writes the same field as setIsOutTouchCancle below, so whichever of the two is called
         * last decides.
         */
        public Builder setOutTouchCancel(boolean outTouchCancel) {
            isOutTouchCancel = outTouchCancel;
            return this;
        }

        public Builder setLeftBtnTxt(String leftBtnTxt) {
            this.leftBtnTxt = leftBtnTxt;
            return this;
        }

        public Builder setContentTxt(String contentTxt) {
            this.contentTxt = contentTxt;
            return this;
        }

        /**
         * A non-empty URL here causes any resource id set through setImgResourcesId to be ignored
         * when the view is filled.
         */
        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder setImgResourcesId(int imgResourcesId) {
            this.imgResourcesId = imgResourcesId;
            return this;
        }

        /**
         * Sets the same flag as setOutTouchCancel above.
         */
        public Builder setIsOutTouchCancle(boolean isOutTouchCancle) {
            this.isOutTouchCancel = isOutTouchCancle;
            return this;
        }

        public Builder setLeftListener(OnDialogClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public Builder setRightListener(OnDialogClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        /**
         * Returns a new dialog on every call, built from the Builder's current values.
         */
        public PublicNoticeWithInImgDialog build() {
            return new PublicNoticeWithInImgDialog(this);
        }
    }


}
