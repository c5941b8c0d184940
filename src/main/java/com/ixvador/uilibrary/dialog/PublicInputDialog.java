/*
 * Shows a modal text-entry dialog with an optional title, a bracketed title hint and two buttons;
 * every constructor is private, so the nested Builder's build method is the way to create one. The
 * Builder constructor copies the Builder's values into fields, and initView applies them to the
 * views that findView has bound, so findView must run before initView. setListener wires both
 * buttons and a text watcher that rolls back any edit containing an emoji. For numeric input,
 * InputFilterMinMax rejects any keystroke whose resulting number would fall outside 0 to
 * maxNumber.
 */
package com.ixvador.uilibrary.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.Arrays;

import com.koloce.kulibrary.utils.QMUIUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.base.UiDialog;
import com.ixvador.uilibrary.dialog.listener.OnInputDialogClickListener;
import com.ixvador.uilibrary.dialog.utils.DialogStringUtils;

public class PublicInputDialog extends UiDialog {

    private EditText inputEdit;

    private TextView leftBtn;
    private TextView rightBtn;
    private TextView titleView;
    private TextView titleHint;
    private String titleHintStr = "";

    private String title;
    private String contentTxt;
    private String hintTxt;

    private String rightBtnTxt;
    private String leftBtnTxt;

    private OnInputDialogClickListener rightListener;
    private OnInputDialogClickListener leftListener;

    private boolean isOutTouchCancel = true;
    private boolean isInputNumber = false;
    /**
     * The Builder constructor always overwrites this value with the builder's maxNumber, which
     * defaults to 0.
     */
    private int maxNumber = 999999999;
    private int maxLength = 0;

    // Last accepted text, restored when an emoji is entered
    private String editTxt = "";

    private PublicInputDialog(@NonNull Context context) {
        super(context);
    }

    private PublicInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Copies the Builder's settings into fields only; views are not touched here because they are
     * bound later in findView.
     */
    private PublicInputDialog(@NonNull Builder builder) {
        super(builder.context);
        // Button captions go through DialogStringUtils.isEmpty together with a string resource, so
        // an unset caption can still get text from that resource.
        this.rightBtnTxt = DialogStringUtils.isEmpty(builder.rightBtnTxt, R.string.confirm);
        this.leftBtnTxt = DialogStringUtils.isEmpty(builder.leftBtnTxt, R.string.cancel);
        this.contentTxt = builder.contentTxt;
        this.hintTxt = builder.hintTxt;
        this.title = builder.title;
        this.isOutTouchCancel = builder.isOutTouchCancel;
        this.isInputNumber = builder.isInputNumber;
        this.titleHintStr = builder.titleHint;
        this.leftListener = builder.leftListener;
        this.rightListener = builder.rightListener;
        this.maxNumber = builder.maxNumber;
        this.maxLength = builder.maxLength;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_input;
    }

    @Override
    protected void findView() {
        inputEdit = findViewById(R.id.inputEdit);
        leftBtn = findViewById(R.id.leftBtn);
        rightBtn = findViewById(R.id.rightBtn);
        titleView = findViewById(R.id.title);
        titleHint = findViewById(R.id.titleHint);
    }

    @Override
    protected void setListener() {
        // A button with no listener just dismisses. With a listener set, the dialog stays open
        // unless the listener closes it.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.leftBtn) {
                    if (leftListener == null) {
                        dismiss();
                    } else {
                        leftListener.onClick(PublicInputDialog.this, mContent, v, inputEdit.getText().toString());
                    }
                } else if (id == R.id.rightBtn) {
                    if (rightListener == null) {
                        dismiss();
                    } else {
                        // The right listener receives the EditText as its view argument, while the
                        // left listener receives the clicked button.
                        rightListener.onClick(PublicInputDialog.this, mContent, inputEdit, inputEdit.getText().toString());
                    }
                }

            }
        };
        leftBtn.setOnClickListener(listener);
        rightBtn.setOnClickListener(listener);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String str = s.toString();
                if (StringUtil.containsEmoji(str)) {
                    inputEdit.setText(editTxt);
                    // Moves the cursor to the end of the restored text and shows a short toast.
                    inputEdit.setSelection(editTxt.length());
                    Toast.makeText(mContent, "不能输入表情", Toast.LENGTH_SHORT).show();
                } else {
                    editTxt = str;
                }
            }
        });


    }

    /**
     * An empty title is ignored, so this call cannot blank an existing title.
     */
    public void setTitle(String title) {
        if (StringUtil.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }

    /**
     * Ignores empty content. Otherwise it replaces the text and puts the cursor at the end; the
     * emoji watcher checks this text like typed input.
     */
    public void setContentStr(String content) {
        if (StringUtil.isEmpty(content)) {
            return;
        }
        inputEdit.setText(content);
        inputEdit.setSelection(inputEdit.getText().length());
    }

    @Override
    protected void initView() {
        setCanClose(this.isOutTouchCancel);
        leftBtn.setText(leftBtnTxt);
        rightBtn.setText(rightBtnTxt);
        if (!StringUtil.isEmpty(this.contentTxt)) {
            inputEdit.setText(contentTxt);
            // Puts the cursor after the preset text so that typing appends to it.
            inputEdit.setSelection(contentTxt.length());
        }
        if (!StringUtil.isEmpty(hintTxt)) {
            inputEdit.setHint(hintTxt);
        }
        if (!StringUtil.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (isInputNumber) {
            // TYPE_CLASS_NUMBER alone gives a digits-only keyboard with no sign or decimal point.
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        titleHint.setVisibility(StringUtil.isEmpty(titleHintStr) ? View.GONE : View.VISIBLE);
        // The hint is always wrapped in parentheses, e.g. "max 10" becomes "(max 10)". The text is
        // set even when the view is hidden.
        titleHint.setText("(" + titleHintStr + ")");

        if (maxLength > 0) {
            // setFilters replaces any existing filters. Doing this before the numeric block lets
            // that block append to the length filter instead of losing it.
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // Appends the range filter after any existing filters. For example, maxLength 6 and
        // maxNumber 500 give [LengthFilter(6), InputFilterMinMax(0, 500)]. A maxNumber of 0 or
        // less adds no range check.
        if (isInputNumber && maxNumber > 0) {
            InputFilter[] filters = inputEdit.getFilters();
            InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
            all[filters.length] = new InputFilterMinMax(0, maxNumber);
            inputEdit.setFilters(all);
        }
    }


    @Override
    public void show() {
        super.show();
        // The keyboard is requested only after super.show has displayed the dialog.
        QMUIUtils.showKeyboard(inputEdit, 50);
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard before the base class closes the dialog.
        QMUIUtils.hideKeyboard(inputEdit);
        super.dismiss();
    }

    public static class Builder {
        private Context context;
        private String rightBtnTxt;
        private String leftBtnTxt;
        private String contentTxt;
        private String hintTxt;
        private String title;
        private String titleHint = "";
        private boolean isOutTouchCancel = true;
        private boolean isInputNumber = false;
        /**
         * Stays 0 unless setMaxNumber is called, and 0 disables the range filter in initView.
         */
        private int maxNumber;
        private int maxLength;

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

        public Builder setHintTxt(String hintTxt) {
            this.hintTxt = hintTxt;
            return this;
        }

        public Builder setIsInputNumber(boolean isInputNumber) {
            this.isInputNumber = isInputNumber;
            return this;
        }

        public Builder setMaxNumber(int maxNumber) {
            this.maxNumber = maxNumber;
            return this;
        }

        public Builder setTitleHintTxt(String titleHint) {
            this.titleHint = titleHint;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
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

        private OnInputDialogClickListener leftListener;

        public Builder setLeftListener(OnInputDialogClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        private OnInputDialogClickListener rightListener;

        public Builder setRightListener(OnInputDialogClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        /**
         * A value of 0 or less means initView adds no length filter.
         */
        public Builder setMaxLenth(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public PublicInputDialog build() {
            return new PublicInputDialog(this);
        }
    }


    /**
     * Follows InputFilter's contract: it returns null to accept the edit unchanged and an empty
     * string to drop the inserted characters.
     */
    public class InputFilterMinMax implements InputFilter {

        private int min;
        private int max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Integer.parseInt throws NumberFormatException if either string is not a valid int.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate number is the text as it would be after the edit, e.g. inserting
                // "3" after "12" gives 123. Non-digits or values beyond int range land in the
                // catch.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                // Accepts an edit that leaves the field empty, so the user can delete every digit.
                if (result.isEmpty())
                    return null;
                int input = Integer.parseInt(result);
                // For example, with the range 0 to 500 and dest "50", typing "1" gives 501, which
                // is out of range and falls through to return "".
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Accepts the bounds in either order, so isInRange(10, 5, 7) is true. Both ends are
            // inclusive.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

}
