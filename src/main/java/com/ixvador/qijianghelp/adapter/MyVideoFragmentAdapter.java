/*
 * Renders video work tiles with a view count, a like count and a cover image, and can show a
 * delete icon in one mode fixed at construction. removeItem only sends change notifications for a
 * removal that has already been made in the data.
 */
package com.ixvador.qijianghelp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.bean.MyVideoBean;

public class MyVideoFragmentAdapter extends BaseQuickAdapter<MyVideoBean, BaseViewHolder> {

    /**
     * The mode string is fixed at construction; only "mineType" together with isHide reveals the
     * delete icon.
     */
    private String mType;
    private boolean isHide;

    public MyVideoFragmentAdapter(String type, boolean isHide) {
        super(R.layout.item_works);
        this.mType = type;
        this.isHide = isHide;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyVideoBean myVideoBean) {
        if (myVideoBean == null) return;
        if ("mineType".equals(mType) && isHide) baseViewHolder.setVisible(R.id.ivDelete, true);
        // Prefixing "" turns the numeric count into text, so 12 becomes "12".
        baseViewHolder.setText(R.id.txtSeeNum, "" + myVideoBean.getView_count());
        baseViewHolder.setText(R.id.mTvGiveUp, myVideoBean.getGive_up());
        Glide.with(getContext()).load(myVideoBean.getCover()).into((ImageView) baseViewHolder.getView(R.id.mVideoCover));
    }

    /**
     * The item must already be gone from the data list before this call; the range change then
     * rebinds the following rows so they refresh at their shifted positions.
     */
    public void removeItem(int pos){
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos,getItemCount());
    }
}
