/*
 * Lists online fans directly from instant-messaging SDK user profiles, showing each profile's face
 * image through Glide and its nickname.
 */
package com.ixvador.qijianghelp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.tencent.imsdk.TIMUserProfile;

public class OnlineFansAdapter extends BaseQuickAdapter<TIMUserProfile, BaseViewHolder> {
    public OnlineFansAdapter() {
        super(R.layout.online_fans_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TIMUserProfile onlineFansBean) {
        // Glide replaces any earlier load on the recycled avatar view with this profile's face
        // URL.
        Glide.with(getContext()).load(onlineFansBean.getFaceUrl()).into((ImageView) baseViewHolder.getView(R.id.avatar));
        baseViewHolder.setText(R.id.tvName, onlineFansBean.getNickName());
    }
}
