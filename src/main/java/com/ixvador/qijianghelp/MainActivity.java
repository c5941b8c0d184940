/*
 * Runs the main screen: five tab fragments share one container and are switched by hiding and
 * showing them, while a separate shoot button opens the video recorder. initView creates the
 * fragments, or finds them by tag after a recreate, and then shows the tab named by the "index"
 * extra, which defaults to 0. invoke and onNewIntent send later tab requests through the same
 * selectTab, which tracks the visible tab in mCurrentIndex and recolors the labels. Position i in
 * mTabs must match the fragment that createFragment builds for i, because one index selects both.
 */
package com.ixvador.qijianghelp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.miaoyin.R;
import com.ixvador.qijianghelp.activity.videorecord.VideoRecordActivity;
import com.ixvador.qijianghelp.base.BaseActivity;
import com.ixvador.qijianghelp.fragment.HomeFragment;
import com.ixvador.qijianghelp.fragment.LiveFragment;
import com.ixvador.qijianghelp.fragment.message.MessageFragment;

/**
 * 主页面：底部 5 个标签（首页 0、语聊 1、消息 2、我的 3、个人 4）和拍摄按钮
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra that holds the tab index to show.
     */
    private static final String INDEX = "index";
    /**
     * Each fragment's tag is this prefix plus its tab index, for example "main_tab_2" for the
     * messages tab; initView uses these tags to find fragments the manager restored.
     */
    private static final String TAG_PREFIX = "main_tab_";

    /**
     * Indexed like mTabs: slot i holds the fragment for tab label i.
     */
    private final Fragment[] mFragments = new Fragment[5];
    private TextView[] mTabs;
    /**
     * -1 means no tab is shown yet, so the first selectTab has nothing to hide.
     */
    private int mCurrentIndex = -1;

    /**
     * 打开主页面并切到指定标签
     */
    public static void invoke(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INDEX, tabIndex);
        // An existing MainActivity is brought back and gets the index in onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A context that is not an Activity, such as the application, can only start an activity
        // with NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mTabs = new TextView[]{
                findViewById(R.id.mTabHomeTv),
                findViewById(R.id.mTabLiveTv),
                findViewById(R.id.mTabMessageTv),
                findViewById(R.id.mTabMineTv),
                findViewById(R.id.mTabProfileTv)};

        // All tabs are added at once and then shown or hidden, so each one keeps its state. After
        // a recreate the fragment manager already holds them under their tags.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAG_PREFIX + i);
            if (fragment == null) {
                fragment = createFragment(i);
                ft.add(R.id.mMainContainer, fragment, TAG_PREFIX + i);
            }
            // Every fragment starts hidden, including restored ones that were visible before, so
            // selectTab is the only place that shows one.
            ft.hide(fragment);
            mFragments[i] = fragment;
        }
        // commitNow adds the fragments synchronously, so they exist before selectTab's own
        // transaction runs.
        ft.commitNow();

        selectTab(getIntent().getIntExtra(INDEX, 0));
    }

    @Override
    protected void initListener() {
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.mTabShootTv).setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see its extras.
        setIntent(intent);
        // An intent without an index keeps the current tab.
        if (intent.hasExtra(INDEX)) {
            selectTab(intent.getIntExtra(INDEX, 0));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mTabShootTv) {
            startActivity(new Intent(this, VideoRecordActivity.class));
            return;
        }
        // Finds the clicked label by identity; its position i selects fragment i.
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                selectTab(i);
                return;
            }
        }
    }

    @Override
    protected void doOnBackPressed() {
        // LoginActivity stays below this page, so Back leaves the app instead of going to it.
        moveTaskToBack(true);
    }

    /**
     * Indexes 3 and 4 build two different classes that share the name MineFragment. The default
     * branch covers 4 and any other value, but initView only passes 0 to 4.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new LiveFragment();
            case 2:
                return new MessageFragment();
            case 3:
                return new com.ixvador.qijianghelp.fragment.MineFragment();
            default:
                return new com.ixvador.qijianghelp.fragment.mine.MineFragment();
        }
    }

    private void selectTab(int index) {
        // Out-of-range indexes are ignored, so invoke(context, 7) keeps the current tab. Selecting
        // the visible tab again does nothing.
        if (index < 0 || index >= mFragments.length || index == mCurrentIndex) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentIndex >= 0) {
            ft.hide(mFragments[mCurrentIndex]);
        }
        ft.show(mFragments[index]);
        // Does not throw when the activity's state is already saved; in that case the switch can
        // be lost on restore.
        ft.commitAllowingStateLoss();
        mCurrentIndex = index;
        // Recolors every label, so only the chosen one has the selected color.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.core_tab_selected : R.color.core_text_grey));
        }
    }
}
