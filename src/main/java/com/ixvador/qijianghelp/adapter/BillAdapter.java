package com.ixvador.qijianghelp.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the bill screens (income / expenses, or the earning kinds), one BillFragment each.
 * behavior is a FragmentStatePagerAdapter behavior constant.
 */
public class BillAdapter extends FragmentStatePagerAdapter {

    private final List<? extends Fragment> mFragments;

    public BillAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments, int behavior) {
        super(fm, behavior);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
