/*
 * Shows music categories as an icon and a title, reading the public img and name fields of each
 * TypeBean directly and loading the icon through the ImageLoaderGlide helper with the adapter's
 * context.
 */
package com.ixvador.qijianghelp.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.ImageLoaderGlide;
import com.ixvador.qijianghelp.activity.videorecord.bean.MusicTypeBean;

import java.util.List;

public class MusicTypeAdapter extends BaseQuickAdapter<MusicTypeBean.TypeBean, BaseViewHolder> {

    /**
     * The list passed in supplies one row per category.
     */
    public MusicTypeAdapter(List<MusicTypeBean.TypeBean> list) {
        super(R.layout.item_music_type, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicTypeBean.TypeBean item) {
        ImageView view = helper.getView(R.id.icon);
        ImageLoaderGlide.loadImage(getContext(), item.img, view);
        helper.setText(R.id.title, item.name);
    }
}
