/*
 * Shows a list of ResourceBean entries as banner pages, building either a full-size image page or
 * a full-size video player page from each entry's type. The banner library asks getItemViewType
 * for each pager position, onCreateHolder builds the view for that type, and onBindView fills it.
 * Images are loaded at once, while a video page only stores its url on the player's tag.
 */
package com.ixvador.qijianghelp.utils.banner.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.utils.banner.holder.IBaseViewHolder;
import com.ixvador.qijianghelp.utils.banner.holder.ImageHolder;
import com.ixvador.qijianghelp.utils.banner.holder.VideoHolder;
import com.ixvador.qijianghelp.utils.bean.ResourceBean;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 轮播页：ResourceBean.type 为 1 的是图片（ImageHolder），2 的是视频（VideoHolder）
 */
public class MediaVideoBannerAdapter extends BannerAdapter<ResourceBean, RecyclerView.ViewHolder>
        implements IBaseViewHolder<ResourceBean, RecyclerView.ViewHolder> {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private final Context mContext;

    public MediaVideoBannerAdapter(Context context, List<ResourceBean> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // getRealData maps the pager position to the list entry; any type other than TYPE_VIDEO,
        // such as 0 or 3, falls back to an image page.
        return getRealData(position).getType() == TYPE_VIDEO ? TYPE_VIDEO : TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (viewType == TYPE_VIDEO) {
            FrameLayout frame = new FrameLayout(mContext);
            frame.setLayoutParams(lp);
            StandardGSYVideoPlayer player = new StandardGSYVideoPlayer(mContext);
            // The player gets the id R.id.player so that code holding only the frame can find it
            // by that id.
            player.setId(R.id.player);
            frame.addView(player, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new VideoHolder(frame);
        }
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(lp);
        // CENTER_CROP fills the whole page and cuts off the overflow, so images of any aspect
        // ratio leave no empty bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, ResourceBean data, int position, int size) {
        // Forwards to the five-argument form, passing the holder's layout position as index and
        // the library's position as real.
        onBindView(holder, data, holder.getLayoutPosition(), position, size);
    }

    /**
     * index is the pager position, real the position in the data list.
     */
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, ResourceBean data, int index, int real, int RealCount) {
        if (holder instanceof ImageHolder) {
            Glide.with(mContext).load(data.getUrl()).into(((ImageHolder) holder).imageView);
        } else if (holder instanceof VideoHolder) {
            // The player keeps its url; BannerVideoManager gives a video page the page time plus
            // the load wait.
            ((VideoHolder) holder).player.setTag(data.getUrl());
        }
    }
}
