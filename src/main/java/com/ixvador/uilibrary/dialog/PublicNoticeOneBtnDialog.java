/*
 * Shows a notice dialog with an optional title, a content text, one action button and an optional
 * close icon, configured through the nested Builder. The Builder collects texts, two flags and two
 * click listeners, and build() hands itself to the private constructor, which copies every value
 * into the dialog's fields. The layout hooks then find the four views, bind one shared click
 * handler to the button and the close icon, and write the copied values into the views in
 * initView. The dialog has no setters of its own, so its values are fixed once it is built.
 */
package com.ixvador.uilibrary.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.koloce.kulibrary.utils.StringUtil;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.base.UiDialog;
import com.ixvador.uilibrary.dialog.listener.OnDialogClickListener;

/**
 * 描述： 一个按钮弹窗
 */
public class PublicNoticeOneBtnDialog extends UiDialog {

    /**
     * Filled by findView; they stay null until that hook has run, so setListener and initView
     * depend on it having run first.
     */
    private TextView btn;
    private TextView content;
    private TextView mTitleTv;
    private ImageView close;

    /**
     * Copied from the Builder, whose defaults turn outside-touch cancel on and show the close
     * icon, so an option the caller never sets keeps those defaults rather than Java's false.
     */
    private boolean isOutTouchCancel;
    private String title;
    private String btnTxt;
    private String contentTxt;
    private boolean closeImgVisibility;
    private OnDialogClickListener btnListener;
    private OnDialogClickListener dismissListener;

    private PublicNoticeOneBtnDialog(@NonNull Context context) {
        super(context);
    }

    private PublicNoticeOneBtnDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only constructor that build() uses. It copies each Builder field once, so calling a Builder
     * setter after build() does not change this dialog.
     */
    private PublicNoticeOneBtnDialog(@NonNull Builder builder) {
        super(builder.context);
        title = builder.title;
        btnTxt = builder.btnTxt;
        closeImgVisibility = builder.closeImgVisibility;
        contentTxt = builder.contentTxt;
        isOutTouchCancel = builder.isOutTouchCancel;
        btnListener = builder.btnListener;
        dismissListener = builder.dismissListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_public_with_one_btn;
    }

    @Override
    protected void findView() {
        content = findViewById(R.id.contextText);
        btn = findViewById(R.id.btn);
        close = findViewById(R.id.close);
        mTitleTv = findViewById(R.id.mTitleTv);
    }

    @Override
    protected void setListener() {
        // One handler serves both views and branches on the id of the clicked view.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Close icon: the dismiss listener is called first, then the dialog is always
                // dismissed, so that listener does not need to close the dialog itself.
                if (id == R.id.close) {
                    if (dismissListener != null) {
                        dismissListener.onClick(PublicNoticeOneBtnDialog.this, mContent, v);
                    }
                    dismiss();
                } else if (id == R.id.btn) {
                    if (btnListener != null) {
                        btnListener.onClick(PublicNoticeOneBtnDialog.this, mContent, v);
                    } else {
                        dismiss();
                    }
                }
            }
        };
        btn.setOnClickListener(onClickListener);
        close.setOnClickListener(onClickListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void initView() {
        setCanClose(isOutTouchCancel);
        // The title row is shown only when StringUtil reports text. Otherwise it is GONE, so it
        // takes no space in the layout.
        if (!StringUtil.isEmpty(title)) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        } else {
            mTitleTv.setVisibility(View.GONE);
        }
        close.setVisibility(closeImgVisibility ? View.VISIBLE : View.GONE);
        // Neither text has a fallback here; a value the Builder never set reaches the view as
        // null, which TextView shows as empty text.
        btn.setText(btnTxt);
        content.setText(contentTxt);
    }

    public static class Builder {

        /**
         * Defaults: a tap outside the dialog cancels it, and the close icon is visible unless it
         * is turned off.
         */
        private boolean isOutTouchCancel = true;
        private Context context;
        private String title;
        private String btnTxt;
        private String contentTxt;
        private boolean closeImgVisibility = true;
        private OnDialogClickListener btnListener;
        private OnDialogClickListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBtnTxt(String btnTxt) {
            this.btnTxt = btnTxt;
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

        public Builder setBtnListener(OnDialogClickListener btnListener) {
            this.btnListener = btnListener;
            return this;
        }

        public Builder setDismissListener(OnDialogClickListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setCloseImgVisibility(boolean visibility) {
            this.closeImgVisibility = visibility;
            return this;
        }

        /**
         * Each call creates a new dialog from the Builder's current state, so one Builder can
         * produce several dialogs.
         */
        public PublicNoticeOneBtnDialog build() {
            return new PublicNoticeOneBtnDialog(this);
        }
    }
}
