/*
 * Bottom gift picker that fetches the gift list over HTTP each time it starts and shows the user's
 * coin balance from UserHelper. The gifts are split into pages of eight. Each page is a GridView
 * with its own GridViewAdapter inside a ViewPager, with one indicator dot per page. Tapping a gift
 * toggles a single selection, shared across all pages, in selectedBean. Sending requires a
 * selection and opens SelectGiftNumDialog with the same user id and listener, and this dialog
 * closes when that one reports a completed send. The recharge row forwards a null intent with code
 * 4097 to the listener.
 */
package com.ixvador.qijianghelp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.example.miaoyin.R;
import com.koloce.kulibrary.base.BaseDialog;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.http.been.ResponseBean;
import com.koloce.kulibrary.utils.http.callbck.JsonCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixvador.qijianghelp.adapter.gift.GridViewAdapter;
import com.ixvador.qijianghelp.adapter.gift.ViewPagerAdapter;
import com.ixvador.qijianghelp.bean.net.GiftBean;
import com.ixvador.qijianghelp.listener.OnDialogCallbackListener;
import com.ixvador.qijianghelp.utils.HttpUtil;
import com.ixvador.qijianghelp.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftDialog extends BaseDialog {

    private static final String TAG = "GiftDialog";
    private ViewPager mViewPager;
    /**
     * Gifts per page. pageCount is derived from it in initGifts.
     */
    private int pageSize = 8;
    private int pageCount;
    private List<View> mPagerList;
    private List<GiftBean> mDataList;
    private LinearLayout llDot;
    /**
     * Index of the page whose dot is highlighted. It is reset to 0 whenever the dots are rebuilt.
     */
    private int curIndex = 0;
    private LayoutInflater mInflater;
    private QMUIRoundButton mSendGiftBtn;
    private LinearLayout mRechargeLl;
    /**
     * The gift currently marked selected, or null when none is. It is checked before the quantity
     * dialog opens.
     */
    private GiftBean selectedBean;
    private String userId;
    private Context mContext;
    /**
     * Passed on to SelectGiftNumDialog, so the same listener receives both the recharge code and
     * the send result.
     */
    OnDialogCallbackListener listener;
    private TextView txBbCoin;


    public GiftDialog(Context context, String userId, OnDialogCallbackListener listener) {
        super(context);
        this.userId = userId;
        this.mContext=context;
        this.listener = listener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_gift;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so reopening the dialog refetches the gifts and rebuilds the pages.
        getGiftList();
        LogUtils.e("devuser", UserHelper.getUserBBCoin());
        txBbCoin.setText(UserHelper.getUserBBCoin());

    }

    private void getGiftList() {
        HttpUtil.getGiftList(new JsonCallback<ResponseBean<List<GiftBean>>>() {
            @Override
            protected void onResult(ResponseBean<List<GiftBean>> result) {
                // With no data the pager is left untouched.
                if (result.data != null) {
                    initGifts(result.data);
                }
            }
        });
    }


    @Override
    protected void findView() {
        mViewPager = findViewById(R.id.mViewPager);
        llDot = findViewById(R.id.ll_dot);
        mRechargeLl = findViewById(R.id.mRechargeLl);
        mSendGiftBtn = findViewById(R.id.mSendGiftBtn);
        txBbCoin = findViewById(R.id.myBBCoin);

    }

    @Override
    protected void setListener() {
        mRechargeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Passes no intent, only the code 4097, for the listener to act on.
                    listener.onCallback(null,4097);
                }
            }
        });

        mSendGiftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selection, a toast asks the user to pick a gift and no quantity dialog
                // opens.
                if (selectedBean == null) {
                    ToastUtils.showShort("请选择礼物赠送");
                    return;
                }

                //弹出选择赠送数量的对话框

                SelectGiftNumDialog selectGiftNumDialog= new SelectGiftNumDialog(mContext,userId,selectedBean,listener);
                // When the quantity dialog reports a completed send, this gift dialog is dismissed
                // as well.
                selectGiftNumDialog.setOnClickDismiss(new SelectGiftNumDialog.onClickDismiss() {
                    @Override
                    public void dismissDialog() {
                            dismiss();
                    }
                });
                selectGiftNumDialog.show();
            }
        });

    }

    @Override
    protected void initView() {
        setGravityType(GravityType.BOTTOM);
        // Created here so initGifts can clear and refill it after each fetch.
        mDataList = new ArrayList<>();
    }


    private void initGifts(List<GiftBean> data) {
        // Clearing first makes a repeat fetch replace the gifts instead of appending to them.
        mDataList.clear();
        mDataList.addAll(data);
        // 实例化布局对象
        mInflater = LayoutInflater.from(mContent);
        // Rounds up so a partial last page still gets a grid. For example, 17 gifts at 8 per page
        // gives ceil(2.125) = 3 pages, and an empty list gives 0 pages.
        pageCount = (int) Math.ceil(mDataList.size()
                * 1.0 / pageSize);
        mPagerList = new ArrayList<View>();
        // Holds one adapter per page, so onPageSelected can refresh the page that comes into view.
        arr = new GridViewAdapter[pageCount];
        for (int j = 0; j < pageCount; j++) {
            GridView gridview = (GridView) mInflater.inflate(
                    R.layout.bottom_vp_gridview, mViewPager, false);
            // Each adapter receives the whole gift list plus its page index j.
            final GridViewAdapter gridAdapter = new GridViewAdapter(
                    mContent, mDataList, j);
            gridview.setAdapter(gridAdapter);
            arr[j] = gridAdapter;
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Walks the whole list, not just this page, so selecting here clears any
                    // selection on other pages. The entry whose index equals the reported id
                    // toggles, so a second tap on the selected gift deselects it and sets
                    // selectedBean to null.
                    for (int i = 0; i < mDataList.size(); i++) {
                        GiftBean model = mDataList.get(i);
                        if (i == id) {
                            if (model.isSelected()) {
                                selectedBean = null;
                                model.setSelected(false);
                            } else {
                                selectedBean = model;
                                model.setSelected(true);
                            }
                        } else {
                            model.setSelected(false);
                        }
                    }
                    // Only this page's adapter is refreshed here. Other pages show their cleared
                    // marks once onPageSelected refreshes them.
                    gridAdapter.notifyDataSetChanged();

                }
            });
            mPagerList.add(gridview);
        }
        // 设置Pager的适配器
        mViewPager.setAdapter(new ViewPagerAdapter(mPagerList, mContent));
        // 设置指示器
        setOvalLayout();
    }

    // 设置指示器
    private void setOvalLayout() {
        // The dots are rebuilt from scratch on each fetch. The first dot is added outside the
        // loop, so there are pageCount dots and at least one: 3 pages give 1 + 2, and 0 pages
        // still give 1. This keeps getChildAt(0) valid even with no gifts.
        llDot.removeAllViews();
        llDot.addView(mInflater.inflate(R.layout.dot, null));

        for (int i = 0; i < pageCount - 1; i++) {
            llDot.addView(mInflater.inflate(R.layout.dot, null));
        }
        // 设置第一个小点选中
        llDot.getChildAt(0).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.dot_selected);
        curIndex = 0;
        // Drops the listener from an earlier fetch so page changes are not handled twice.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 让之前的点未选中
                // 让当前的点选中
                // 设置当前Index
                arr[position].notifyDataSetChanged();
                // After the shown page's adapter is refreshed, the old dot is unmarked and the new
                // one marked. curIndex is updated last because this step needs it to still hold
                // the previous page.
                llDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                llDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    /**
     * Adapters indexed by page number. initGifts replaces this array with one sized to pageCount.
     */
    private GridViewAdapter[] arr = new GridViewAdapter[3]; //每页一个适配器

}
