/*
 * Builds a two-button notice dialog with body text and a small top image and no title. Callers
 * fill a Builder, and build() copies its values into a new dialog through the private Builder
 * constructor. The dialog then supplies its layout, looks up its four views in findView, wires
 * both buttons to one shared click handler in setListener, and fills text and image in initView.
 * setListener and initView use the views found in findView, so findView must run before them.
 */
package com.ixvador.uilibrary.dialog;

import android.content.Context;
import android.text.Html;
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
 * 两个按钮侧, 一张顶部小图片的dialog
 * 无标题
 */
public class PublicNoticeWithSmallImgDialog extends UiDialog {

    private TextView leftBtn;
    private TextView rightBtn;
    private TextView content;
    private ImageView topImg;

    private String leftBtnTxt, rightBtnTxt, contentTxt;
    /**
     * Used instead of imgResourcesId whenever it is non-empty; see initView.
     */
    private String imgUrl;                                  // 图片显示网络加载, 优先级高
    /**
     * Stays 0 unless the builder set it, and is shown only when imgUrl is empty.
     */
    private int imgResourcesId;                             // 图片显示本地资源加载
    private boolean isOutTouchCancel = true;
    /**
     * When a listener is null, its button just dismisses; when one is set, the listener runs
     * instead and this class does not dismiss.
     */
    private OnDialogClickListener leftListener;   // 左侧按钮点击事件
    private OnDialogClickListener rightListener;   // 右侧按钮点击事件

    private PublicNoticeWithSmallImgDialog(@NonNull Context context) {
        super(context);
    }

    private PublicNoticeWithSmallImgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Every constructor is private, so Builder.build() is the only way to create the dialog.
     * Button texts go through DialogStringUtils.isEmpty together with R.string.confirm for the
     * right button and R.string.cancel for the left. The other values are copied as given.
     */
    private PublicNoticeWithSmallImgDialog(@NonNull Builder builder) {
        super(builder.context);
        this.rightBtnTxt = DialogStringUtils.isEmpty(builder.rightBtnTxt, R.string.confirm);
        this.leftBtnTxt = DialogStringUtils.isEmpty(builder.leftBtnTxt, R.string.cancel);
        this.contentTxt = builder.contentTxt;
        this.imgUrl = builder.imgUrl;
        this.imgResourcesId = builder.imgResourcesId;

        this.isOutTouchCancel = builder.isOutTouchCancel;
        this.leftListener = builder.leftListener;
        this.rightListener = builder.rightListener;
    }

    // 链式调用Builder
    public static class Builder {
        private Context context;
        private String leftBtnTxt;
        private String rightBtnTxt;
        private String contentTxt;
        private String imgUrl;
        private int imgResourcesId;
        private boolean isOutTouchCancel = true;

        private OnDialogClickListener leftListener;
        private OnDialogClickListener rightListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRightBtnTxt(String rightBtnTxt) {
            this.rightBtnTxt = rightBtnTxt;
            return this;
        }

        public Builder setLeftBtnTxt(String leftBtnTxt) {
            this.leftBtnTxt = leftBtnTxt;
            return this;
        }
        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }
        public Builder setImgResourcesId(int imgResourcesId) {
            this.imgResourcesId = imgResourcesId;
            return this;
        }

        public Builder setContentTxt(String contentTxt) {
            this.contentTxt = contentTxt;
            return this;
        }

        public Builder setOutTouchCancel(boolean outTouchCancel) {
            this.isOutTouchCancel = outTouchCancel;
            return this;
        }

        public Builder setLeftListener(OnDialogClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public Builder setRightListener(OnDialogClickListener dialogClickListener) {
            this.rightListener = dialogClickListener;
            return this;
        }
        /**
         * Creates a new dialog on each call from the Builder's current values.
         */
        public PublicNoticeWithSmallImgDialog build(){
            return new PublicNoticeWithSmallImgDialog(this);
        }
    }



    @Override
    protected int getLayout() {
        return R.layout.dialog_public_with_small_img;
    }

    @Override
    protected void findView() {
        content = findViewById(R.id.contextText);
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        topImg = findViewById(R.id.topImg);
    }

    @Override
    protected void setListener() {
        View.OnClickListener afl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.leftBtn) {
                    if (leftListener == null) {
                        dismiss();
                    } else {
                        // The listener gets this dialog, the context mContent and the clicked
                        // view, and decides itself whether to dismiss.
                        leftListener.onClick(PublicNoticeWithSmallImgDialog.this, mContent, v);
                    }
                } else if (id == R.id.rightBtn) {
                    if (rightListener == null) {
                        dismiss();
                    } else {
                        rightListener.onClick(PublicNoticeWithSmallImgDialog.this, mContent, v);
                    }
                }
            }
        };
        leftBtn.setOnClickListener(afl);
        rightBtn.setOnClickListener(afl);
    }

    @Override
    protected void initView() {
        setCanClose(isOutTouchCancel);

        // 设置按钮文字
        leftBtn.setText(leftBtnTxt);
        rightBtn.setText(rightBtnTxt);

        // 设置文本描述
        content.setText(Html.fromHtml(contentTxt == null ? "" : contentTxt));

        // 设置顶部图片
        if (StringUtil.isEmpty(imgUrl)) {
            topImg.setImageResource(imgResourcesId);
        } else {
            ImageLoaderGlide.loadImage(mContent, imgUrl, topImg);
        }
    }

}
