package com.ixvador.uilibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ixvador.uilibrary.dialog.utils.DialogStringUtils;

/**
 * Base class of the uilibrary dialogs. On first show it sets the layout from getLayout() and then
 * calls findView(), setListener() and initView() in that order.
 */
public abstract class UiDialog extends Dialog {

    /**
     * Where the dialog window sits on the screen.
     */
    public enum GravityType {
        CENTER, TOP, BOTTOM
    }

    protected Context mContent;

    public UiDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public UiDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mContent = context;
        // Subclass constructors read button texts from resources right after this.
        DialogStringUtils.init(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        findView();
        setListener();
        initView();
    }

    /** 布局id */
    protected abstract int getLayout();

    /** 找到view */
    protected abstract void findView();

    /** 设置监听 */
    protected abstract void setListener();

    /** 初始化显示 */
    protected abstract void initView();

    /**
     * 点击空白区域及返回键是否可以关闭
     */
    protected void setCanClose(boolean canClose) {
        setCancelable(canClose);
        setCanceledOnTouchOutside(canClose);
    }

    /**
     * 设置显示位置, TOP / BOTTOM 时宽度铺满屏幕
     */
    protected void setGravityType(GravityType type) {
        Window window = getWindow();
        if (window == null || type == null) {
            return;
        }
        switch (type) {
            case TOP:
                window.setGravity(Gravity.TOP);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case BOTTOM:
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            default:
                window.setGravity(Gravity.CENTER);
                break;
        }
    }
}
