// Stand-in for XPopup (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup that fills a transparent full-screen Dialog window. On the first show() the layout
 * from getImplLayoutId() is inflated and onCreate() runs; every show() then calls onShow(), and
 * dismiss() (or Back, or a tap outside the content) calls onDismiss(). The same popup can be shown
 * again after it was dismissed.
 */
public abstract class BasePopupView extends FrameLayout {

    /** Options from XPopup.Builder; defaults are used when the popup is shown without one. */
    public PopupInfo popupInfo;

    private Dialog dialog;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * The content layout; 0 means none.
     */
    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * Largest height of the content in px; 0 means no limit.
     */
    protected int getMaxHeight() {
        return 0;
    }

    /**
     * Fixed height of the content in px; 0 means the layout's own height.
     */
    protected int getPopupHeight() {
        return 0;
    }

    /** Runs once, after the content is inflated and before the popup is first shown. */
    protected void onCreate() {
    }

    /** Runs each time the popup has been shown. */
    protected void onShow() {
    }

    /** Runs each time the popup has been dismissed. */
    protected void onDismiss() {
    }

    /**
     * Inflates the content into this view. Subclasses that place it elsewhere override this.
     */
    protected void initPopupContent() {
        if (getImplLayoutId() > 0) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            if (getPopupHeight() > 0) {
                lp.height = getPopupHeight();
            }
            addView(content, lp);
        }
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (dialog == null) {
            PopupInfo info = popupInfo != null ? popupInfo : new PopupInfo();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setSoftInputMode(info.moveUpToKeyboard
                        ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
            setBackgroundColor(info.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
            // A tap that reaches this view (outside the content) closes the popup.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Back key or any other close not made through dismiss().
                    if (!dialog.isShowing()) {
                        dismissed();
                    }
                }
            });
            initPopupContent();
            onCreate();
        }
        showing = true;
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        dismissed();
    }

    private void dismissed() {
        if (!showing) {
            return;
        }
        showing = false;
        onDismiss();
    }
}
