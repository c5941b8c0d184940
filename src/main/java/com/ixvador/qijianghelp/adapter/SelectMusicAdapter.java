/*
 * Shows network music entries as rows in a list, one item_music row per MusicBean. For each row,
 * convert puts the cover into the cover image and the title and author into the two text views.
 */
package com.ixvador.qijianghelp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.bean.net.NetMusicBean2;

public class SelectMusicAdapter extends BaseQuickAdapter<NetMusicBean2.MusicBean, BaseViewHolder> {

    public SelectMusicAdapter() {
        super(R.layout.item_music);
    }

    @Override
    protected void convert(BaseViewHolder helper, NetMusicBean2.MusicBean item) {
        // The HD cover is cropped to a circle, and default_music shows while it loads and if
        // loading fails.
        Glide.with(getContext())
                .load(item.getCover_hd())
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.mipmap.default_music)
                .error(R.mipmap.default_music)
                .into((ImageView) helper.getView(R.id.cover));
        ImageView mCollect = helper.getView(R.id.mCollect);
        helper.setText(R.id.mName, item.getTitle())
                .setText(R.id.mAuthor, item.getAuthor());
    }
}
