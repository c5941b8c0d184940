/*
 * Draws a ranking list of gift senders in which the row's position, not any field of the bean,
 * decides the rank. Rows 0 to 2 each get their own rank background, crown image and score
 * background, and every later row hides the crown and clears both backgrounds. The bean supplies
 * the avatar, nickname, credit score and follow status.
 */
package com.ixvador.qijianghelp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.bean.AnchorGiftListBean;

public class GiftListAdapter extends BaseQuickAdapter<AnchorGiftListBean, BaseViewHolder> {

    public GiftListAdapter() {
        super(R.layout.gift_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AnchorGiftListBean giftListBean) {
        // Rank is taken from the holder's adapter position, so the order of the data list is the
        // ranking order shown.
        int adapterPosition = baseViewHolder.getAdapterPosition();
        if (adapterPosition == 0) {
            baseViewHolder.setBackgroundResource(R.id.tvSort, R.drawable.gift_list_bg1);
            // setGone(false) shows the crown again on a recycled holder that a lower-ranked row
            // had hidden.
            baseViewHolder.setGone(R.id.ivCrown, false);
            baseViewHolder.setImageResource(R.id.ivCrown, R.mipmap.crown1);
            baseViewHolder.setBackgroundResource(R.id.tvListNum, R.drawable.tvnum_bg1);
        } else if (adapterPosition == 1) {
            baseViewHolder.setBackgroundResource(R.id.tvSort, R.drawable.gift_list_bg2);
            baseViewHolder.setGone(R.id.ivCrown, false);
            baseViewHolder.setImageResource(R.id.ivCrown, R.mipmap.crown2);
            baseViewHolder.setBackgroundResource(R.id.tvListNum, R.drawable.tvnum_bg2);
        } else if (adapterPosition == 2) {
            baseViewHolder.setBackgroundResource(R.id.tvSort, R.drawable.gift_list_bg3);
            baseViewHolder.setGone(R.id.ivCrown, false);
            baseViewHolder.setImageResource(R.id.ivCrown, R.mipmap.crown3);
            baseViewHolder.setBackgroundResource(R.id.tvListNum, R.drawable.tvnum_bg3);
        } else {
            baseViewHolder.setGone(R.id.ivCrown, true);
            baseViewHolder.getView(R.id.tvSort).setBackground(null);
            baseViewHolder.getView(R.id.tvListNum).setBackground(null);
        }
        // The displayed rank is one-based and the sum is done before the string is added: position
        // 0 shows "1", and position 3 gives 3 + 1 = 4, then "4".
        baseViewHolder.setText(R.id.tvSort, adapterPosition + 1 + "");

        Glide.with(getContext()).load(giftListBean.getAvatar()).into((ImageView) baseViewHolder.getView(R.id.avatar));
        baseViewHolder.setText(R.id.tvName, giftListBean.getNickname());
        baseViewHolder.setText(R.id.tvListNum, giftListBean.getCredits());
        // Only follow_status "1" shows as followed; a recycled row gets its label set either way. A
        // null status compares false without throwing.
        baseViewHolder.setText(R.id.tvFollow, "1".equals(giftListBean.getFollow_status()) ? "已关注" : "+关注");
    }
}
