/*
 * Shows a short status message with a success or failure icon, built through a Builder that copies
 * the message and state into the dialog. findView looks up the icon and text views, setListener
 * adds no handlers, and initView applies the stored values. Closing is left to setCanClose(true)
 * or an explicit dismiss.
 */
package com.ixvador.uilibrary.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.koloce.kulibrary.utils.StringUtil;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.base.UiDialog;

/**
 * 显示提示的信息Dialog
 * 需要手动关闭或点击区外关闭
 */
public class PublicStatesDialog extends UiDialog {

    private TextView text;
    private ImageView img;

    private String contextStr;
    private boolean isSuccess;

    private PublicStatesDialog(@NonNull Builder builder) {
        super(builder.context);
        this.isSuccess = builder.isSuccess;
        this.contextStr = builder.contextStr;
    }

    public static class Builder{
        private Context context;
        private String contextStr;
        private boolean isSuccess;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStates(boolean success) {
            isSuccess = success;
            return this;
        }

        public Builder setContext(String contextStr) {
            this.contextStr = contextStr;
            return this;
        }

        public PublicStatesDialog build() {
            return new PublicStatesDialog(this);
        }
    }

    private PublicStatesDialog(@NonNull Context context) {
        super(context);
    }

    private PublicStatesDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_public_with_states;
    }

    @Override
    protected void findView() {
        img = findViewById(R.id.img);
        text = findViewById(R.id.text);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Writes straight to the text view, so findView must already have run; empty content is
     * skipped and the current text stays.
     */
    public PublicStatesDialog setContentStr(String content) {
        if (StringUtil.isEmpty(content)) {
            return this;
        }
        text.setText(content);
        return this;
    }

    /**
     * Only stores the flag, so the icon changes when initView runs after this call, not
     * immediately.
     */
    public PublicStatesDialog setStates(boolean isSuccess) {
        this.isSuccess = isSuccess;
        return this;
    }

    @Override
    protected void initView() {
        setCanClose(true);

        // With an empty message the layout's own text is kept.
        if (!StringUtil.isEmpty(contextStr)) {
            text.setText(contextStr);
        }
        // isSuccess defaults to false, so a Builder without setStates shows icon_failed.
        img.setImageResource(isSuccess ? R.mipmap.icon_success : R.mipmap.icon_failed);
    }
}
