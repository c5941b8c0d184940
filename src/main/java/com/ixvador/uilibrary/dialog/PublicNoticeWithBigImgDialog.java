/*
 * Shows a two-button notice with a content text in its own layout, configured through the nested
 * Builder. The private constructor copies the Builder's values, passing each button label through
 * DialogStringUtils.isEmpty together with a confirm or cancel string resource, and initView shows
 * the labels that result. One click handler is bound to both buttons. Each button runs its own
 * listener if one was set and otherwise dismisses the dialog. There is no title or close icon, so
 * the two buttons are the only views wired for clicks.
 */
package com.ixvador.uilibrary.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.base.UiDialog;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;
import com.ixvador.uilibrary.dialog.utils.DialogStringUtils;

/**
 * @Description 通用图标为大图的的弹窗
 */
public class PublicNoticeWithBigImgDialog extends UiDialog {

    /**
     * Null until findView runs; setListener and initView use them without checks.
     */
    private TextView content;
    private TextView leftBtn;
    private TextView rightBtn;

    /**
     * This true initializer is overwritten in the Builder constructor, so the Builder's default is
     * the one that counts.
     */
    private boolean isOutTouchCancel = true;
    private String leftBtnTxt;
    private String rightBtnTxt;
    private String contentTxt;
    private OnDialogClickListener leftListener;
    private OnDialogClickListener rightListener;

    private PublicNoticeWithBigImgDialog(@NonNull Context context) {
        super(context);
    }

    private PublicNoticeWithBigImgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private PublicNoticeWithBigImgDialog(@NonNull PublicNoticeWithBigImgDialog.Builder builder) {
        super(builder.context);
        // The right label is paired with the confirm resource and the left label with the cancel
        // resource. initView displays these results, not the raw Builder text.
        rightBtnTxt = DialogStringUtils.isEmpty(builder.rightBtnTxt, R.string.confirm);
        leftBtnTxt = DialogStringUtils.isEmpty(builder.leftBtnTxt, R.string.cancel);
        contentTxt = builder.contentTxt;
        isOutTouchCancel = builder.isOutTouchCancel;
        leftListener = builder.leftListener;
        rightListener = builder.rightListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_public_with_big_img;
    }

    @Override
    protected void findView() {
        content = findViewById(R.id.contextText);
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
    }

    @Override
    protected void setListener() {
        // Shared by both buttons and dispatched on the clicked view's id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.leftBtn) {
                    // Without a listener the button simply closes the dialog. With one, the dialog
                    // stays open unless the listener dismisses it.
                    if (leftListener == null) {
                        dismiss();
                    } else {
                        leftListener.onClick(PublicNoticeWithBigImgDialog.this, mContent, v);
                    }
                } else if (id == R.id.rightBtn) {
                    // The same rule as the left button, using the right button's listener.
                    if (rightListener == null) {
                        dismiss();
                    } else {
                        rightListener.onClick(PublicNoticeWithBigImgDialog.this, mContent, v);
                    }
                }
            }
        };
        leftBtn.setOnClickListener(onClickListener);
        rightBtn.setOnClickListener(onClickListener);
    }

    @Override
    protected void initView() {
        // Content text has no fallback, so an unset value shows as empty text. The labels were
        // already resolved in the constructor.
        setCanClose(isOutTouchCancel);
        leftBtn.setText(leftBtnTxt);
        rightBtn.setText(rightBtnTxt);
        content.setText(contentTxt);
    }

    public static class Builder {

        /**
         * Outside-touch cancel defaults to on; every other field stays null until its setter is
         * called.
         */
        private boolean isOutTouchCancel = true;
        private Context context;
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

        public Builder setLeftBtnTxt(String leftBtnTxt) {
            this.leftBtnTxt = leftBtnTxt;
            return this;
        }

        public Builder setContentTxt(String contentTxt) {
            this.contentTxt = contentTxt;
            return this;
        }

        public Builder setOutTouchCancel(boolean outTouchCancel) {
            isOutTouchCancel = outTouchCancel;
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
         * Each call builds a new dialog from the Builder's current state.
         */
        public PublicNoticeWithBigImgDialog build() {
            return new PublicNoticeWithBigImgDialog(this);
        }
    }

}
