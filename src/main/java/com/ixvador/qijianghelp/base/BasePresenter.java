/*
 * Holds the Context passed to the constructor and gives subclasses shortcuts for reading string
 * and color resources and for showing short or long toasts. The toast helpers quietly do nothing
 * when the text is empty or the context is null, while the resource getters use the context
 * directly.
 */
package com.ixvador.qijianghelp.base;

import android.content.Context;
import android.widget.Toast;

import com.koloce.kulibrary.utils.StringUtil;

public class BasePresenter {
    /**
     * Public and never reassigned inside this class, so subclasses and outside code read the same
     * context that the constructor stored.
     */
    public Context mContext;

    public BasePresenter(Context context) {
        mContext = context;
    }

    /**
     * 通过Resources 获取String
     */
    protected String getString(int resId) {
        // Unlike the toast helpers, this dereferences mContext with no check, so it needs a
        // non-null context.
        return mContext.getResources().getString(resId);
    }

    /**
     * 通过Resources 获取Color
     */
    protected int getColor(int resId) {
        return mContext.getResources().getColor(resId);
    }

    /**
     * 封装Toast
     */
    protected void toast(String content) {
        // Content that StringUtil reports as empty shows nothing. The context check comes second,
        // so a null context with real text also shows nothing.
        if (! StringUtil.isEmpty(content)){
            if (mContext!=null){
                Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 封装Toast 时长较长
     */
    protected void toastLong(String content) {
        // Same guards as toast; only the display length differs.
        if (! StringUtil.isEmpty(content)){
            if (mContext!=null){
                Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
            }
        }
    }
}
