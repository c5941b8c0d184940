/*
 * Shows a bottom popup with a horizontal strip of 17 colour filters and hands the chosen filter's
 * bitmap to a listener. onCreate finds the RecyclerView and initFilterData builds the entries, the
 * adapter and the tap handler. On a tap, changeBeauty turns the position into a bitmap, taking
 * null for the first entry or a lookup in VideoEditUtil otherwise. It then moves the highlight and
 * calls the optional OnBitMapSelectedListener.
 */
package com.ixvador.qijianghelp.activity.videorecord.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.ixvador.qijianghelp.activity.videorecord.bean.BeautyData;
import com.ixvador.qijianghelp.activity.videorecord.listener.OnBitMapSelectedListener;
import com.ixvador.qijianghelp.utils.VideoEditUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FilterBottomSheet extends BottomPopupView {

    RecyclerView recyclerView;
    BeautyAdapter beautyAdapter;
    List<BeautyData> beautyData;
    /**
     * Receives either a filter bitmap or null for the original entry; when this field is null,
     * taps only move the highlight.
     */
    private OnBitMapSelectedListener listener;

    public void setListener(OnBitMapSelectedListener listener) {
        this.listener = listener;
    }

    private Context mContext;

    public FilterBottomSheet(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        // Uses the same layout as the beauty popup, so it must contain the bottomRecycler view.
        return R.layout.dialog_bottom_recycler;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // recyclerView is null until this runs, which is why setClickListener and
        // setOnScrollListener must be called afterwards.
        recyclerView = findViewById(R.id.bottomRecycler);
        initFilterData();

    }

    private void initFilterData() {
        // The positions run from 0 (original) to 16 (Japanese) and are passed unchanged to
        // VideoEditUtil, so this order decides which bitmap each label gets.
        List<BeautyData> filterData = new ArrayList<>();
        filterData.add(new BeautyData(R.mipmap.orginal, mContext.getString(R.string.tc_static_filter_fragment_original)));
        filterData.add(new BeautyData(R.mipmap.biaozhun, mContext.getString(R.string.tc_static_filter_fragment_standard)));
        filterData.add(new BeautyData(R.mipmap.yinghong, mContext.getString(R.string.tc_static_filter_fragment_cheery)));
        filterData.add(new BeautyData(R.mipmap.yunshang, mContext.getString(R.string.tc_static_filter_fragment_cloud)));
        filterData.add(new BeautyData(R.mipmap.chunzhen, mContext.getString(R.string.tc_static_filter_fragment_pure)));
        filterData.add(new BeautyData(R.mipmap.bailan, mContext.getString(R.string.tc_static_filter_fragment_orchid)));
        filterData.add(new BeautyData(R.mipmap.yuanqi, mContext.getString(R.string.tc_static_filter_fragment_vitality)));
        filterData.add(new BeautyData(R.mipmap.chaotuo, mContext.getString(R.string.tc_static_filter_fragment_super)));
        filterData.add(new BeautyData(R.mipmap.xiangfen, mContext.getString(R.string.tc_static_filter_fragment_fragrance)));
        filterData.add(new BeautyData(R.mipmap.langman, mContext.getString(R.string.tc_static_filter_fragment_romantic)));
        filterData.add(new BeautyData(R.mipmap.qingxin, mContext.getString(R.string.tc_static_filter_fragment_fresh)));
        filterData.add(new BeautyData(R.mipmap.weimei, mContext.getString(R.string.tc_static_filter_fragment_beautiful)));
        filterData.add(new BeautyData(R.mipmap.fennen, mContext.getString(R.string.tc_static_filter_fragment_pink)));
        filterData.add(new BeautyData(R.mipmap.huaijiu, mContext.getString(R.string.tc_static_filter_fragment_reminiscence)));
        filterData.add(new BeautyData(R.mipmap.landiao, mContext.getString(R.string.tc_static_filter_fragment_blues)));
        filterData.add(new BeautyData(R.mipmap.qingliang, mContext.getString(R.string.tc_static_filter_fragment_cool)));
        filterData.add(new BeautyData(R.mipmap.rixi, mContext.getString(R.string.tc_static_filter_fragment_Japanese)));
        beautyAdapter = new BeautyAdapter(filterData);
        beautyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // changeBeauty sets the same position again, so that second call only refreshes
                // the one row.
                beautyAdapter.setCurrentSelectedPos(position);
                changeBeauty(position);
            }
        });
        // The filters are laid out horizontally from index 0.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(beautyAdapter);
    }

    /**
     * Attaches to the RecyclerView as a whole rather than to individual rows, and needs onCreate
     * to have run.
     */
    public void setClickListener(View.OnClickListener listener) {
        recyclerView.setOnClickListener(listener);
    }

    /**
     * Each call adds another scroll listener; none are removed here.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * For example, tapping the fourth entry gives position 3, so the listener receives
     * getStaticFilterBitmapByIndex(3). Tapping the first entry sends null instead.
     */
    private void changeBeauty(int position) {
        Bitmap bitmap;
        // The first entry is the original image and has no filter bitmap
        if (position == 0) {
            bitmap = null;
        } else {
            // The whole position, including any index above 0, is passed to the singleton
            // VideoEditUtil, which supplies the bitmap.
            bitmap = VideoEditUtil.getInstance().getStaticFilterBitmapByIndex(position);
        }
        beautyAdapter.setCurrentSelectedPos(position);
        if (listener != null)
            listener.selectedBack(bitmap);
    }

    class BeautyAdapter extends BaseQuickAdapter<BeautyData, BaseViewHolder> {

        /**
         * Defaults to 0, so the original entry is highlighted when the popup first opens.
         */
        private int mCurrentSelectedPos;

        public BeautyAdapter(List<BeautyData> data) {
            super(R.layout.item_beauty, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, BeautyData beautyData) {
            CircleImageView ivImage = (CircleImageView) holder.getView(R.id.filter_image);
            CircleImageView ivImageTint = (CircleImageView) holder.getView(R.id.filter_image_tint);
            TextView tvName = (TextView) holder.getView(R.id.filter_tv_name);

            // The selection is matched by adapter position, so only the rows notified in
            // setCurrentSelectedPos have their tint updated.
            if (mCurrentSelectedPos == holder.getAdapterPosition()) {
                ivImageTint.setVisibility(View.VISIBLE);
            } else {
                ivImageTint.setVisibility(View.GONE);
            }
            ivImage.setImageResource(beautyData.icon);
            tvName.setText(beautyData.text);
        }

        /**
         * Saves the old position before overwriting it so that both rows can be rebound. For
         * example, moving from 0 to 4 notifies rows 0 and 4, and only row 4 keeps the tint.
         */
        public void setCurrentSelectedPos(int pos) {
            int tPos = mCurrentSelectedPos;
            mCurrentSelectedPos = pos;
            notifyItemChanged(tPos);
            notifyItemChanged(mCurrentSelectedPos);

        }
    }


}
