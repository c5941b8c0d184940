/*
 * Shows a bottom popup with a horizontal strip of beauty and face-shaping options and reports
 * which one the user taps. When the popup is created, onCreate finds the RecyclerView and
 * initBeautyData builds a fixed list of 24 icon and label entries. It then attaches the inner
 * adapter and an item-click handler. A tap goes to changeBeauty, which moves the highlight in the
 * adapter and passes the tapped list index to the optional OnBeautySelectedListener. The index is
 * the only value sent out, so callers depend on the order in which initBeautyData adds entries.
 */
package com.ixvador.qijianghelp.activity.videorecord.view;

import android.content.Context;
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
import com.ixvador.qijianghelp.activity.videorecord.listener.OnBeautySelectedListener;
import com.ixvador.qijianghelp.utils.UIAttributeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BeautyBottomSheet extends BottomPopupView {
    /**
     * Assigned only in onCreate, so every method that touches it needs the popup to have been
     * created first.
     */
    RecyclerView recyclerView;
    BeautyAdapter beautyAdapter;
    List<BeautyData> beautyData;
    /**
     * Optional; when null, a tap still moves the highlight but nothing is reported.
     */
    private OnBeautySelectedListener listener;

    public void setListener(OnBeautySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Kept for the icon lookups and the LinearLayoutManager, both of which run inside onCreate.
     */
    private Context mContext;

    public BeautyBottomSheet(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain a view with id bottomRecycler, because onCreate looks it up by
        // that id.
        return R.layout.dialog_bottom_recycler;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The popup calls onCreate when it builds its content, so recyclerView stays null until
        // then.
        recyclerView = findViewById(R.id.bottomRecycler);
        initBeautyData();
    }

    /**
     * Sets the listener on the RecyclerView itself, not on its rows; row taps go through the
     * adapter's item-click listener instead. It throws a NullPointerException if called before
     * onCreate has assigned recyclerView.
     */
    public void setClickListener(View.OnClickListener listener) {
        recyclerView.setOnClickListener(listener);
    }

    /**
     * addOnScrollListener adds rather than replaces, so calling this more than once leaves every
     * listener attached. It also needs onCreate to have run first.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * Moves the highlight to the tapped row, then reports the same index, so the visible selection
     * and the reported value stay in step.
     */
    private void changeBeauty(int position) {
        beautyAdapter.setCurrentSelectedPos(position);
        if (listener != null)
            listener.selectedBack(position);
    }

    private void initBeautyData() {
        // Each icon is resolved through UIAttributeUtil from a theme attribute paired with a
        // mipmap, so that the theme can affect which drawable each row shows.
        int beauty_smooth = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelSmoothIcon, R.mipmap.ic_beauty_smooth);
        int beauty_natural = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelNaturalIcon, R.mipmap.ic_beauty_natural);
        int beauty_pitu = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelPituIcon, R.mipmap.ic_beauty_pitu);
        int beauty_white = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelWhiteIcon, R.mipmap.ic_beauty_white);
        int beauty_ruddy = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelRuddyIcon, R.mipmap.ic_beauty_ruddy);
        int beauty_bigeye = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelBigeyeIcon, R.mipmap.ic_beauty_bigeye);
        int beauty_faceslim = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelFaceslimIcon, R.mipmap.ic_beauty_faceslim);
        int beauty_facev = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelFacevIcon, R.mipmap.ic_beauty_facev);
        int beauty_chin = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelChinIcon, R.mipmap.ic_beauty_chin);
        int beauty_faceshort = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelFaceshortIcon, R.mipmap.ic_beauty_faceshort);
        int beauty_noseslim = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelNoseslimIcon, R.mipmap.ic_beauty_noseslim);
        int beauty_eyebright = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelEyeLightenIcon, R.mipmap.ic_eye_bright);
        int beauty_toothwhite = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelToothWhiteIcon, R.mipmap.ic_tooth_white);
        int beauty_pounchremove = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelPounchRemoveIcon, R.mipmap.ic_pounch_remove);
        int beauty_wrinkles = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelWrinkleIcon, R.mipmap.ic_wrinkles);
        int beauty_smileLines = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelSmileLinesRemoveIcon, R.mipmap.ic_smilelines);
        int beauty_forehead = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelForeheadIcon, R.mipmap.ic_forehead);
        int beauty_eyedistance = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelEyeDistanceIcon, R.mipmap.ic_eye_distance);
        int beauty_eyeangle = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelEyeAngleIcon, R.mipmap.ic_eye_angle);
        int beauty_mouthshape = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelMouthShapeIcon, R.mipmap.ic_mouseshape);
        int beauty_nosewing = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelNoseWingIcon, R.mipmap.ic_nose_wing);
        int beauty_noseposition = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelNosePositionIcon, R.mipmap.ic_nose_position);
        int beauty_mousewidth = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelMouseWidthIcon, R.mipmap.ic_mouse_width);
        int beauty_faceshape = UIAttributeUtil.getResResources(mContext, R.attr.beautyPanelFaceShapeIcon, R.mipmap.ic_faceshape);
        // List order is the contract with the listener: smooth is 0, natural 1 and face shape 23.
        // Wrinkle removal is added at index 13 and pouch removal at 14, which is the reverse of
        // the order in which their icons are looked up above.
        beautyData = new ArrayList<>();
        beautyData.add(new BeautyData(beauty_smooth, getResources().getString(R.string.beauty_pannel_style_smooth)));
        beautyData.add(new BeautyData(beauty_natural, getResources().getString(R.string.beauty_pannel_style_natural)));
        beautyData.add(new BeautyData(beauty_pitu, getResources().getString(R.string.beauty_pannel_style_pitu)));
        beautyData.add(new BeautyData(beauty_white, getResources().getString(R.string.beauty_pannel_white)));
        beautyData.add(new BeautyData(beauty_ruddy, getResources().getString(R.string.beauty_pannel_ruddy)));
        beautyData.add(new BeautyData(beauty_bigeye, getResources().getString(R.string.beauty_pannel_bigeye)));
        beautyData.add(new BeautyData(beauty_faceslim, getResources().getString(R.string.beauty_pannel_faceslim)));
        beautyData.add(new BeautyData(beauty_facev, getResources().getString(R.string.beauty_pannel_facev)));
        beautyData.add(new BeautyData(beauty_chin, getResources().getString(R.string.beauty_pannel_chin)));
        beautyData.add(new BeautyData(beauty_faceshort, getResources().getString(R.string.beauty_pannel_faceshort)));
        beautyData.add(new BeautyData(beauty_noseslim, getResources().getString(R.string.beauty_pannel_noseslim)));
        beautyData.add(new BeautyData(beauty_eyebright, getResources().getString(R.string.beauty_pannel_eyelighten)));
        beautyData.add(new BeautyData(beauty_toothwhite, getResources().getString(R.string.beauty_pannel_toothwhite)));
        beautyData.add(new BeautyData(beauty_wrinkles, getResources().getString(R.string.beauty_pannel_wrinkleremove)));
        beautyData.add(new BeautyData(beauty_pounchremove, getResources().getString(R.string.beauty_pannel_pounchremove)));
        beautyData.add(new BeautyData(beauty_smileLines, getResources().getString(R.string.beauty_pannel_smilelinesremove)));
        beautyData.add(new BeautyData(beauty_forehead, getResources().getString(R.string.beauty_pannel_forehead)));
        beautyData.add(new BeautyData(beauty_eyedistance, getResources().getString(R.string.beauty_pannel_eyedistance)));
        beautyData.add(new BeautyData(beauty_eyeangle, getResources().getString(R.string.beauty_pannel_eyeangle)));
        beautyData.add(new BeautyData(beauty_mouthshape, getResources().getString(R.string.beauty_pannel_mouthshape)));
        beautyData.add(new BeautyData(beauty_nosewing, getResources().getString(R.string.beauty_pannel_nosewing)));
        beautyData.add(new BeautyData(beauty_noseposition, getResources().getString(R.string.beauty_pannel_noseposition)));
        beautyData.add(new BeautyData(beauty_mousewidth, getResources().getString(R.string.beauty_pannel_mousewidth)));
        beautyData.add(new BeautyData(beauty_faceshape, getResources().getString(R.string.beauty_pannel_faceshape)));

        // The adapter is built over this list, so the list index and the adapter position are the
        // same number.
        beautyAdapter = new BeautyAdapter(beautyData);
        beautyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The highlight is set here and then again inside changeBeauty with the same
                // position. On the second call the old and new positions are equal, so only that
                // one row is refreshed.
                beautyAdapter.setCurrentSelectedPos(position);
                changeBeauty(position);
            }
        });
        // A horizontal, non-reversed layout, so index 0 sits at the start of the strip.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(beautyAdapter);
    }

    /**
     * A non-static inner class with its own selection state. It binds each BeautyData row and
     * shows a tint overlay on the selected row.
     */
    class BeautyAdapter extends BaseQuickAdapter<BeautyData, BaseViewHolder> {

        /**
         * Starts at 0, so the first entry is highlighted before any tap has been made.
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

            // The tint is shown by comparing against the holder's current adapter position, not
            // against the data object, so the rows that are refreshed must be identified by
            // position.
            if (mCurrentSelectedPos == holder.getAdapterPosition()) {
                ivImageTint.setVisibility(View.VISIBLE);
            } else {
                ivImageTint.setVisibility(View.GONE);
            }
            // The icon field is used as a drawable resource id and the text field as the label.
            ivImage.setImageResource(beautyData.icon);
            tvName.setText(beautyData.text);
        }

        /**
         * Only the previous row and the new row are redrawn, not the whole list. For example,
         * moving from 2 to 5 saves 2, sets the field to 5 and notifies rows 2 and 5. During those
         * rebinds, convert finds that only row 5 matches, so row 2 loses its tint.
         */
        public void setCurrentSelectedPos(int pos) {
            int tPos = mCurrentSelectedPos;
            mCurrentSelectedPos = pos;
            notifyItemChanged(tPos);
            notifyItemChanged(mCurrentSelectedPos);

        }
    }


}
