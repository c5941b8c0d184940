/*
 * Shows a bottom popup with a horizontal list of live-stream filters and a seek bar for filter
 * strength. onCreate binds the views and builds the list. Tapping a row marks it as selected in
 * BeautyAdapter. changeBeauty then decodes that filter's drawable and hands the bitmap, or null
 * for the original image, to the registered OnBitMapSelectedListener. Releasing the seek bar
 * pushes the scaled strength straight to the TXLivePusher passed in at construction.
 */
package com.ixvador.qijianghelp.activity.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.rtmp.TXLivePusher;
import com.ixvador.qijianghelp.activity.videorecord.bean.BeautyData;
import com.ixvador.qijianghelp.activity.videorecord.listener.OnBitMapSelectedListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FilterLiveBottomSheet extends BottomPopupView {

    /**
     * Filter images in list order without the "original" entry, so list position p maps to index p
     * - 1 (position 3 reads FILTER_ARR[2]). Adding a list entry without a matching drawable here
     * shifts every later mapping.
     */
    private static final int[] FILTER_ARR = {
            R.drawable.filter_biaozhun,
            R.drawable.filter_yinghong,
            R.drawable.filter_yunshang,
            R.drawable.filter_chunzhen,
            R.drawable.filter_bailan,
            R.drawable.filter_yuanqi,
            R.drawable.filter_chaotuo,
            R.drawable.filter_xiangfen,
            R.drawable.filter_langman,
            R.drawable.filter_qingxin,
            R.drawable.filter_weimei,
            R.drawable.filter_fennen,
            R.drawable.filter_huaijiu,
            R.drawable.filter_landiao,
            R.drawable.filter_qingliang,
            R.drawable.filter_rixi
    };
    BeautyAdapter beautyAdapter;
    List<BeautyData> beautyData;
    RecyclerView recyclerView;
    private Context mContext;
    private TXLivePusher mLivePusher;
    /**
     * Receives the chosen filter bitmap. It stays null until setListener is called, and selections
     * made before that are not reported.
     */
    private OnBitMapSelectedListener listener;

    public void setListener(OnBitMapSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The pusher is only stored here. It is first used when the user releases the seek bar.
     */
    public FilterLiveBottomSheet(Context context, TXLivePusher livePusher) {
        super(context);
        mContext = context;
        mLivePusher = livePusher;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_live_bottom_recycler;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views exist only once the popup's layout has been inflated. recyclerView stays null
        // before this runs.
        recyclerView = findViewById(R.id.bottomRecycler);
        TextView tvNum = findViewById(R.id.tvNum);
        skBeauty = findViewById(R.id.skBeauty);
        skBeauty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the converted value while dragging, e.g. progress 7 displays "0.7". The
                // pusher is not touched until the drag ends.
                tvNum.setText(convertProgress(progress) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applies the strength once per drag, on release, rather than on every progress
                // step.
                mLivePusher.setSpecialRatio(convertProgress(seekBar.getProgress()));
                skBeauty.setProgress(seekBar.getProgress());
            }
        });
        initFilterData();

    }


    // Maps the seek bar progress to the filter strength, one tenth per step
    private float convertProgress(int intVal) {

        return intVal / 10.0F;

    }

    private SeekBar skBeauty;

    /**
     * Builds the list entries, with "original" first and then one entry per FILTER_ARR drawable in
     * the same order, then wires clicks and attaches the adapter.
     */
    private void initFilterData() {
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

        // Marks the row, then lets changeBeauty decode and report the filter for that position.
        beautyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                beautyAdapter.setCurrentSelectedPos(position);
                changeBeauty(position);
            }
        });
        // Horizontal, non-reversed layout, so position 0 ("original") is the leftmost row.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(beautyAdapter);

    }

    /**
     * Uses recyclerView, so this must be called after onCreate has run; before that the field is
     * null and this throws NullPointerException.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.recyclerView.setOnClickListener(clickListener);
    }

    /**
     * Adds to the RecyclerView's existing scroll listeners rather than replacing them. Like
     * setClickListener, it needs onCreate to have run first.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Binds each filter's icon and name and shows a tint overlay only on the selected row.
     */
    class BeautyAdapter extends BaseQuickAdapter<BeautyData, BaseViewHolder> {
        /**
         * Defaults to 0, so the "original" row is highlighted before any tap.
         */
        private int mCurrentSelectedPos;

        public BeautyAdapter(List<BeautyData> data) {
            super(R.layout.item_beauty, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BeautyData item) {
            CircleImageView ivImage = helper.getView(R.id.filter_image);
            CircleImageView ivImageTint = helper.getView(R.id.filter_image_tint);
            TextView text = helper.getView(R.id.filter_tv_name);
            // Compares against the holder's current adapter position, so only the selected row
            // shows the tint and recycled holders lose it.
            if (mCurrentSelectedPos == helper.getAdapterPosition()) {
                ivImageTint.setVisibility(View.VISIBLE);
            } else {
                ivImageTint.setVisibility(View.GONE);
            }

            ivImage.setImageResource(item.icon);
            text.setText(item.text);
        }

        /**
         * Notifies both the old and new positions so both rows rebind. For example, moving from 0
         * to 3 hides the tint on row 0 and shows it on row 3. Reselecting the same row just
         * rebinds it twice.
         */
        public void setCurrentSelectedPos(int currentSelectedPos) {
            int tPos = mCurrentSelectedPos;
            mCurrentSelectedPos = currentSelectedPos;
            notifyItemChanged(tPos);
            notifyItemChanged(mCurrentSelectedPos);
        }
    }

    /**
     * Turns a list position into the bitmap to report. The position must lie between 0 and
     * FILTER_ARR.length inclusive, or the array lookup throws.
     */
    private void changeBeauty(int currentSelectedPos) {
        Bitmap bitmap = null;
        // Position 0 is the original image without a filter
        if (currentSelectedPos == 0) {
            bitmap = null;
        } else {
            // Decodes a fresh bitmap from resources on every selection. The offset skips the
            // "original" row, e.g. position 1 loads FILTER_ARR[0].
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), FILTER_ARR[currentSelectedPos - 1]);
        }
        beautyAdapter.setCurrentSelectedPos(currentSelectedPos);
        if (listener != null) {
            // The bitmap is passed as-is, and null means no filter.
            listener.selectedBack(bitmap);
        }
    }
}
