/*
 * Fills one fan row per log entry with an avatar and a credits value, and gives the first three
 * rows ranked crown and badge art.
 */
package com.ixvador.qijianghelp.activity.live;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.bean.LiveInfoBean;

public class FansListAdapter extends BaseQuickAdapter<LiveInfoBean.LogListBean, BaseViewHolder> {
    FansListAdapter() {
        super(R.layout.fans_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveInfoBean.LogListBean item) {
        // Rank comes from the row's adapter position, so the list must already be in rank order;
        // position 0 gets crown1 and tvnum_bg1, and so on through position 2.
        int position = helper.getAdapterPosition();

        // Rows are recycled, so each rank sets its own crown and badge art.
        if(position == 0){
            helper.setVisible(R.id.ivCrown,true).setVisible(R.id.tvNum,true);
            helper.setImageResource(R.id.ivCrown,R.mipmap.crown1);
            helper.setBackgroundResource(R.id.tvNum,R.drawable.tvnum_bg1);
        }else if(position == 1){
            helper.setVisible(R.id.ivCrown,true).setVisible(R.id.tvNum,true);
            helper.setImageResource(R.id.ivCrown,R.mipmap.crown2);
            helper.setBackgroundResource(R.id.tvNum,R.drawable.tvnum_bg2);

        }else if(position == 2){
            helper.setVisible(R.id.ivCrown,true).setVisible(R.id.tvNum,true);
            helper.setImageResource(R.id.ivCrown,R.mipmap.crown3);
            helper.setBackgroundResource(R.id.tvNum,R.drawable.tvnum_bg3);
        }else{
            // From the fourth row on, the crown is hidden and the badge background removed, but
            // the credits text still shows.
            helper.setVisible(R.id.ivCrown,false);
            helper.getView(R.id.tvNum).setBackground(null);
        }

        Glide.with(getContext())
                .load(item.getAvatar())
                .into((ImageView) helper.getView(R.id.avatar));

        // Appending an empty string turns the credits value into text for setText.
        helper.setText(R.id.tvNum,item.getCredits()+"");
    }
}
