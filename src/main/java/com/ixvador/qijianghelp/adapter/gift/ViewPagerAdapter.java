/*
 * Feeds a ViewPager from views built beforehand. instantiateItem adds the view for that position
 * to the container and returns it as the page key, isViewFromObject matches by identity, and
 * destroyItem removes it again. The same view objects are reused each time a page comes back into
 * range.
 */
package com.ixvador.qijianghelp.adapter.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages made of ready views (the gift grids, one per page).
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<View> mViewList;
    private final Context mContext;

    public ViewPagerAdapter(List<View> viewList, Context context) {
        this.mViewList = viewList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in the list for the next instantiateItem.
        container.removeView((View) object);
    }
}
