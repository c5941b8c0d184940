// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog base: on create it sets the layout from getLayout(), then calls findView(),
 * setListener() and initView(). The window background is transparent so the layout draws its own.
 */
public abstract class BaseDialog extends Dialog {

    /** Where the dialog sits: BOTTOM is full width at the bottom, MIDDLE is centred. */
    public enum GravityType {
        MIDDLE, BOTTOM
    }

    protected Context mContent;

    public BaseDialog(Context context) {
        super(context);
        this.mContent = context;
    }

    protected abstract int getLayout();

    protected abstract void findView();

    protected abstract void setListener();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        findView();
        setListener();
        initView();
    }

    public void setGravityType(GravityType type) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (type == GravityType.BOTTOM) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
