/*
 * Provides a title bar built from an inflated layout, with a back text, a title and a right text.
 * By default the back text finishes the hosting activity, and setLeftClick2 hands it to the left
 * listener instead. The right text goes to the text listener, or to the image listener when no
 * text listener is set. Listener fields are read at click time, so the setters may be called
 * before or after the click handlers are installed.
 */
package com.ixvador.qijianghelp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.miaoyin.R;

/**
 * 标题栏：左侧返回、中间标题、右侧文字
 */
public class TopBar extends RelativeLayout {

    private TextView mBackTv;
    private TextView mTitleTv;
    private TextView mRightTv;

    private onLeftTextClickListener leftTextClickListener;
    private onRightTextClickListener rightTextClickListener;
    private onRightImageClickListener rightImageClickListener;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true makes the layout's views children of this bar, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_top_bar, this, true);
        mBackTv = findViewById(R.id.mTopBarBackTv);
        mTitleTv = findViewById(R.id.mTopBarTitleTv);
        mRightTv = findViewById(R.id.mTopBarRightTv);
        // Back closes the page unless a caller replaces the click.
        setLeftClick();
        mRightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right action goes to the text listener, or to the image listener when only
                // that one is set.
                if (rightTextClickListener != null) {
                    rightTextClickListener.onRightTextClickListener(v);
                } else if (rightImageClickListener != null) {
                    rightImageClickListener.onRightImageClickListener(v);
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setRightText(String text) {
        mRightTv.setText(text);
        // Setting the text also shows the right text, so callers need no separate visibility call.
        mRightTv.setVisibility(VISIBLE);
    }

    public View getBackView() {
        return mBackTv;
    }

    /**
     * 返回键关闭所在页面
     */
    public void initListener() {
        // Same as setLeftClick; either call restores the finishing behaviour after setLeftClick2.
        setLeftClick();
    }

    /**
     * 返回键关闭所在页面
     */
    public void setLeftClick() {
        mBackTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityUtils resolves the activity from the context, which may be wrapped; when
                // no activity is found, the click does nothing.
                Activity activity = ActivityUtils.getActivityByContext(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * 返回键交给 onLeftTextClickListener 处理
     */
    public void setLeftClick2() {
        // Replaces the finishing click; if no left listener is set at click time, back does
        // nothing.
        mBackTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftTextClickListener != null) {
                    leftTextClickListener.onLeftTextClickListener(v);
                }
            }
        });
    }

    public void setOnLeftTextClickListener(onLeftTextClickListener listener) {
        // Has an effect only after setLeftClick2 has been called.
        this.leftTextClickListener = listener;
    }

    public void setOnRightTextClickListener(onRightTextClickListener listener) {
        this.rightTextClickListener = listener;
    }

    public void setOnRightImageClickListener(onRightImageClickListener listener) {
        // Used only while no right text listener is set.
        this.rightImageClickListener = listener;
    }

    public interface onLeftTextClickListener {
        void onLeftTextClickListener(View v);
    }

    public interface onRightTextClickListener {
        void onRightTextClickListener(View v);
    }

    public interface onRightImageClickListener {
        void onRightImageClickListener(View v);
    }
}
