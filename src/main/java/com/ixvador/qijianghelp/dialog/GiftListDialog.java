/*
 * Bottom dialog fragment with two tabs: a gift ranking list and the online audience. Each tab is a
 * fragment built with this dialog, the user id and the callback listener. onCreateView reads the
 * user id from the arguments, builds the two fragments and links a SlidingTabLayout to a ViewPager
 * whose adapter serves them with titles from mTitles. onStart then makes the window background
 * transparent and pins the window to the bottom at full width and half the screen height.
 */
package com.ixvador.qijianghelp.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.example.miaoyin.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixvador.qijianghelp.bean.AnchorGiftListBean;
import com.ixvador.qijianghelp.fragment.GiftListFragment;
import com.ixvador.qijianghelp.fragment.OnlineFansFragment;
import com.ixvador.qijianghelp.listener.OnDialogCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class GiftListDialog extends DialogFragment {
    private ArrayList<Fragment> mFagments = new ArrayList<>();
    /**
     * Tab titles by position. Their order must match the order in which fragments are added in
     * onCreateView.
     */
    private String mTitles[] = new String[]{"礼物榜", "在线观众"};
    private List<AnchorGiftListBean> giftListData;
    private int height;
    private String userId;

    /**
     * Used when the system re-creates the dialog; the user id comes back from the arguments.
     */
    public GiftListDialog() {
    }

    /**
     * Stores the user id in the arguments bundle as well as in the field, and onCreateView reads
     * it from the arguments. The listener is kept only in the field.
     */
    public GiftListDialog(String userId, OnDialogCallbackListener listener) {
        this.userId = userId;
        this.listener=listener;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }

    private OnDialogCallbackListener listener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Half the screen height, so 1920 px gives 960. It is applied to the window in onStart.
        height = (int) (ScreenUtils.getScreenHeight() * 0.5);
        userId = getArguments().getString("userId");
        // Requested before the content view is inflated so the dialog window has no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_gift_list, container, false);
        SlidingTabLayout tabLayout = view.findViewById(R.id.tabLayout);
        ViewPager viewPager = view.findViewById(R.id.viewPager);

        mFagments.add(new GiftListFragment(this, userId, listener));
        mFagments.add(new OnlineFansFragment(this, userId, listener));
        // Uses the child fragment manager because the tab fragments live inside this dialog
        // fragment.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color
                    .TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                // Layout changes apply only when the fragment is attached to an activity with a
                // window manager. Otherwise the window keeps its default size and position.
                WindowManager windowManager = getActivity().getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = height;
                    window.setAttributes(params);
                }
            }
        }
    }


    /**
     * Serves the fragments in mFagments and their titles from mTitles at the same position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFagments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFagments.get(position);
        }
    }
}
