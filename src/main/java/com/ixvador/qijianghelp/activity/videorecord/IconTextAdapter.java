/*
 * Shows beauty options as rows, each with an icon background and a text label, and highlights one
 * row by recoloring its label. Callers set the highlight color with setTextColor and the chosen
 * index with setSelectPos, which redraws every row.
 */
package com.ixvador.qijianghelp.activity.videorecord;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.activity.videorecord.bean.BeautyData;

import java.util.ArrayList;
import java.util.List;

public class IconTextAdapter extends BaseQuickAdapter<BeautyData, BaseViewHolder> {
    private static final String TAG = "IconTextAdapter";

    /**
     * Stays 0 until setTextColor is called, so set it before choosing a row.
     */
    private int mTextColorPrimary;
    /**
     * Starts at 0, so the first row is highlighted until setSelectPos is called.
     */
    private int mSelectPos;

    public IconTextAdapter(List<BeautyData> beautyDataList) {

        super(R.layout.item_beauty, beautyDataList);
    }

    public void setNewList(ArrayList<BeautyData> desList) {
        setList(desList);
        notifyDataSetChanged();
    }

    public void clearAllData() {
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so an item's id changes when items are inserted, removed or
        // reordered.
        return position;
    }

    public void setTextColor(int colorPrimary) {
        this.mTextColorPrimary = colorPrimary;
    }

    /**
     * Highlights the item at position and rebinds the rows.
     */
    public void setSelectPos(int position) {
        mSelectPos = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BeautyData beautyData) {
        baseViewHolder.setBackgroundResource(R.id.filter_image, beautyData.icon);
        TextView proTv=baseViewHolder.getView(R.id.filter_tv_name);
        proTv.setText(beautyData.text);
        // The highlight is matched by index, not by item, so after the list changes it stays on
        // whatever item now sits at mSelectPos.
        int pos = baseViewHolder.getLayoutPosition();
        // The selected item uses the primary color, all others are white
        if (mSelectPos == pos) {
            proTv.setTextColor(mTextColorPrimary);
        } else {
            proTv.setTextColor(Color.WHITE);
        }
    }

}
