/*
 * Does the same frame-and-title setup as BaseChangeStateBarActivity, but extends
 * BaseRecycleActivity. The subclass layout is inflated into activity_base's parent view, the
 * window takes the primary colour, and initTitle fills the TopBar. It leaves the album and camera
 * handling untouched.
 */
package com.ixvador.qijianghelp.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.StringUtil;
import com.ixvador.qijianghelp.view.TopBar;

/**
 * @描述: 沉浸式状态页面（长方形背景）
 */
public abstract class BaseChangeStateBarRecycleActivity extends BaseRecycleActivity {


    protected abstract int getContentLayout();

    protected abstract String initTitle();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }


    @Override
    protected void initBeforeSetContentView() {
        super.initBeforeSetContentView();
        // The view is inflated with no parent, so the explicit MATCH_PARENT params decide its size
        // inside getParentView.
        View view = LayoutInflater.from(this).inflate(getContentLayout(), null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getParentView().addView(view, layoutParams);
    }

    @Override
    protected void initBeforeInitView() {
        super.initBeforeInitView();
        /**设置页面背景**/
        setWindowBg(R.color.colorPrimary);
        /** 设置页面标题 **/
        setTitle(initTitle());

    }

    /**
     * 设置TopBar显示
     *
     * @param visible
     */
    protected void setTopBarVisible(boolean visible) {
        findViewById(R.id.topBar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置页面标题
     *
     * @param title
     */
    protected void setTitle(String title) {
        // A null or empty title keeps the TopBar's current title.
        if (StringUtil.isEmpty(title)) {
            return;
        }
        TopBar topBar = findViewById(R.id.topBar);
        topBar.setTitle(title);
    }

    protected TopBar getTopBar() {
        return findViewById(R.id.topBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
