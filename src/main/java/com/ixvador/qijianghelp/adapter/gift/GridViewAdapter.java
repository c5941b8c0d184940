/*
 * Turns a shared gift list into the cells of one grid page. getCount clips the window to what is
 * left after the earlier pages, and getItem and getItemId shift each cell's position by the page
 * offset. getView recycles cells through a ViewHolder tag, loads the thumbnail with Glide and
 * picks the background from the bean's selected flag. The list is held by reference, so selection
 * changes made on its beans show once the grid is redrawn.
 */
package com.ixvador.qijianghelp.adapter.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.bean.net.GiftBean;

import java.util.List;

/**
 * One page of the gift sheet: up to eight gifts from the shared list, starting at page * 8. Item
 * ids are indices into the whole list, which GiftDialog matches against when a gift is tapped.
 * The selected gift gets a highlighted background.
 */
public class GridViewAdapter extends BaseAdapter {

    private static final int PAGE_SIZE = 8;

    private final List<GiftBean> mDatas;
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final int mPage;

    public GridViewAdapter(Context context, List<GiftBean> datas, int page) {
        this.mContext = context;
        this.mDatas = datas;
        this.mPage = page;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Example: 19 gifts on page 2 leave 19 - 16 = 3, so three cells; a page past the end gives
        // a negative left, which max clamps to 0.
        int left = mDatas.size() - mPage * PAGE_SIZE;
        return Math.max(0, Math.min(left, PAGE_SIZE));
    }

    @Override
    public GiftBean getItem(int position) {
        // position is relative to this page; adding page * 8 maps it into the full list, e.g. page
        // 1 position 3 reads index 11.
        return mDatas.get(position + mPage * PAGE_SIZE);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute index, not the cell position, so a tap handler can look the gift
        // up in the full list.
        return position + mPage * PAGE_SIZE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when no recycled view is offered; the holder stored as the tag
        // lets later binds skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gift_grid_cell, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.iv_gift_image);
            holder.name = convertView.findViewById(R.id.tv_gift_name);
            holder.price = convertView.findViewById(R.id.tv_gift_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GiftBean bean = getItem(position);
        holder.name.setText(bean.getTitle());
        // The credit number is concatenated as text, followed by the 帮帮币 unit.
        holder.price.setText(bean.getCredit() + "帮帮币");
        Glide.with(mContext).load(bean.getThumb()).into(holder.image);
        // Set on every bind in both directions, since a recycled cell may still carry the previous
        // gift's highlight.
        convertView.setBackgroundResource(bean.isSelected() ? R.drawable.shape_gift_selected : R.drawable.shape_gift_normal);
        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
    }
}
