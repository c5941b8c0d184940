/*
 * Shows a short message with a left and a right button. The nested Builder collects the text,
 * listeners and cancel flag, and the private constructor copies them into fields. initView puts
 * the text on the views bound by findView, so findView must run first. Each button dismisses the
 * dialog when it has no listener; otherwise it calls its listener with the dialog, mContent and
 * the clicked view, and leaves the dialog open.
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

public class PublicNoticeCircleDialog extends UiDialog {

    private TextView leftBtn;
    private TextView rightBtn;
    private TextView content;
    private String rightBtnTxt;
    private String leftBtnTxt;
    private String contentTxt;
    private OnDialogClickListener leftListener;
    private OnDialogClickListener rightListener;
    private boolean isOutTouchCancel = true;


    private PublicNoticeCircleDialog(@NonNull Context context) {
        super(context);
    }

    private PublicNoticeCircleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private PublicNoticeCircleDialog(@NonNull Builder builder) {
        super(builder.context);
        // Only the right caption goes through DialogStringUtils.isEmpty, with R.string.goRecharge
        // as the fallback resource.
        this.rightBtnTxt = DialogStringUtils.isEmpty(builder.rightBtnTxt, R.string.goRecharge);
        // The left caption comes straight from the Builder, which starts with its own literal
        // default. A null passed to setLeftBtnTxt reaches setText unchanged.
        this.leftBtnTxt = builder.leftBtnTxt;
        this.contentTxt = builder.contentTxt;
        this.isOutTouchCancel = builder.isOutTouchCancel;
        this.leftListener = builder.leftListener;
        this.rightListener = builder.rightListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_public_circle_btn;
    }

    @Override
    protected void findView() {
        content = findViewById(R.id.contextText);
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
    }

    @Override
    protected void setListener() {
        // A single handler serves both buttons by comparing the clicked view's id, so the layout
        // must use the ids leftBtn and rightBtn.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.leftBtn) {
                    if (leftListener == null) {
                        dismiss();
                    } else {
                        leftListener.onClick(PublicNoticeCircleDialog.this, mContent, v);
                    }
                } else if (id == R.id.rightBtn) {
                    if (rightListener == null) {
                        dismiss();
                    } else {
                        rightListener.onClick(PublicNoticeCircleDialog.this, mContent, v);
                    }
                }

            }
        };
        leftBtn.setOnClickListener(listener);
        rightBtn.setOnClickListener(listener);

    }

    @Override
    protected void initView() {
        // The cancel flag is passed to the base class's setCanClose before the texts are applied.
        setCanClose(this.isOutTouchCancel);
        leftBtn.setText(leftBtnTxt);
        rightBtn.setText(rightBtnTxt);
        // contentTxt is set even when null, because the Builder gives it no default.
        content.setText(contentTxt);
    }

    public static class Builder {
        private Context context;
        private String rightBtnTxt;
        /**
         * Unlike rightBtnTxt, this caption starts with a literal string rather than a resource
         * fallback.
         */
        private String leftBtnTxt = "取消";
        private String contentTxt;
        private boolean isOutTouchCancel = true;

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

        private OnDialogClickListener leftListener;

        public PublicNoticeCircleDialog.Builder setLeftListener(OnDialogClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        private OnDialogClickListener rightListener;

        /**
         * A null listener here means the right button simply dismisses the dialog.
         */
        public PublicNoticeCircleDialog.Builder setRightListener(OnDialogClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        public PublicNoticeCircleDialog build() {
            return new PublicNoticeCircleDialog(this);
        }
    }

}
