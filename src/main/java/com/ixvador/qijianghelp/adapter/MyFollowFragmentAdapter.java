/*
 * Renders the followed-videos list as work tiles that show a like count and a thumbnail. When the
 * bean has no cover URL, the video address is handed to Glide instead.
 */
package com.ixvador.qijianghelp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.bean.MyVideoBean;

public class MyFollowFragmentAdapter extends BaseQuickAdapter<MyVideoBean, BaseViewHolder> {

    public MyFollowFragmentAdapter() {
        super(R.layout.item_works);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyVideoBean myVideoBean) {
        // A null item binds nothing and leaves whatever the recycled tile last showed.
        if (myVideoBean == null) return;
        baseViewHolder.setText(R.id.mTvGiveUp, myVideoBean.getGive_up());
        // Only a null cover takes the fallback; an empty cover string still goes to Glide as the
        // cover.
        if (myVideoBean.getCover() != null) {
            Glide.with(getContext()).load(myVideoBean.getCover()).into((ImageView) baseViewHolder.getView(R.id.mVideoCover));
        } else {
            Glide.with(getContext()).load(myVideoBean.getVideo()).into(((ImageView) baseViewHolder.getView(R.id.mVideoCover)));
        }
    }
}
