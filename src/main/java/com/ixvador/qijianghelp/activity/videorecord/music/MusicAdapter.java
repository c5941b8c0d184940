package com.ixvador.qijianghelp.activity.videorecord.music;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;

import java.util.List;

/**
 * Music rows of SelectMusicActivity: round cover, title, author, the collect icon and a "use" button
 * that only the selected row shows. The row being previewed has its title highlighted.
 */
public class MusicAdapter extends BaseQuickAdapter<MusicItemBean, BaseViewHolder> {
    /**
     * -1 while no row is selected / previewed.
     */
    private int mSelectedPos = -1;
    private int mPlayPos = -1;

    public MusicAdapter(List<MusicItemBean> data) {
        super(R.layout.item_music, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicItemBean item) {
        Glide.with(getContext())
                .load(item.getCover())
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.mipmap.default_music)
                .error(R.mipmap.default_music)
                .into((ImageView) helper.getView(R.id.cover));
        int pos = helper.getAdapterPosition();
        TextView name = helper.getView(R.id.mName);
        name.setText(item.getTitle());
        name.setTextColor(pos == mPlayPos ? Color.parseColor("#FFCD21") : Color.parseColor("#333333"));
        helper.setText(R.id.mAuthor, item.getAuthor());
        ImageView collect = helper.getView(R.id.mCollect);
        collect.setImageResource(item.isCollect() ? R.mipmap.collection_select : R.mipmap.collection_normal);
        helper.getView(R.id.txPlay).setVisibility(pos == mSelectedPos ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks position as the row being previewed.
     */
    public void changePosition(int position) {
        int old = mPlayPos;
        mPlayPos = position;
        refresh(old, position);
    }

    /**
     * Shows the "use" button on position only.
     */
    public void selectOne(int position) {
        int old = mSelectedPos;
        mSelectedPos = position;
        refresh(old, position);
    }

    private void refresh(int old, int now) {
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (now >= 0 && now < getItemCount()) {
            notifyItemChanged(now);
        }
    }
}
