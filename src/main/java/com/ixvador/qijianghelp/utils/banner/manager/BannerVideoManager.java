/*
 * Moves the banner on by itself, waiting a fixed time on each page and adding the load wait on
 * video pages. Each onPageSelected records the position and plans the next move, and this includes
 * the selection caused by its own nextPage call, so the pages chain on. onPause cancels the
 * pending move and blocks new ones until onResume plans again.
 */
package com.ixvador.qijianghelp.utils.banner.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixvador.qijianghelp.utils.banner.ChangeBanner;
import com.ixvador.qijianghelp.utils.banner.adapter.MediaVideoBannerAdapter;
import com.ixvador.qijianghelp.utils.bean.ResourceBean;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

/**
 * 控制轮播翻页：每页停 pageChangeMillis，视频页另加 videoPlayLoadWait 等视频加载；
 * 页面暂停（onPause）时停止翻页，onResume 后继续
 */
public class BannerVideoManager {

    private final ChangeBanner mBanner;
    private final List<ResourceBean> mDataList;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mPageChangeMillis = 5000;
    private long mVideoPlayLoadWait = 500;
    private int mCurrent = 0;
    private boolean mResumed;

    /**
     * Kept as a single instance so that removeCallbacks can cancel the move that is pending.
     */
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            mBanner.nextPage();
        }
    };

    public BannerVideoManager(Context context, ChangeBanner banner, MediaVideoBannerAdapter adapter, List<ResourceBean> dataList) {
        this.mBanner = banner;
        this.mDataList = dataList;
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                schedule();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setPageChangeMillis(long pageChangeMillis) {
        // A new value applies from the next planned move; a move that is already waiting keeps its
        // old delay.
        this.mPageChangeMillis = pageChangeMillis;
    }

    public void setVideoPlayLoadWait(long videoPlayLoadWait) {
        this.mVideoPlayLoadWait = videoPlayLoadWait;
    }

    public void onResume() {
        mResumed = true;
        schedule();
    }

    public void onPause() {
        mResumed = false;
        mHandler.removeCallbacks(mNextPage);
    }

    /**
     * Plans the move to the next page for the page now shown.
     */
    private void schedule() {
        // Cancelling first keeps at most one move pending, however often pages are selected.
        mHandler.removeCallbacks(mNextPage);
        if (!mResumed || mDataList == null || mDataList.size() < 2) {
            return;
        }
        long wait = mPageChangeMillis;
        if (mCurrent >= 0 && mCurrent < mDataList.size()
                && mDataList.get(mCurrent).getType() == MediaVideoBannerAdapter.TYPE_VIDEO) {
            // With the defaults, a video page waits 5000 + 500 = 5500 ms and an image page 5000
            // ms; a position outside the list gets only the page time.
            wait += mVideoPlayLoadWait;
        }
        mHandler.postDelayed(mNextPage, wait);
    }
}
