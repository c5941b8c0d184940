/*
 * Recycler view holder that finds the GSY video player by the player id in its item layout once,
 * when the holder is built.
 */
package com.ixvador.qijianghelp.utils.banner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.miaoyin.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoHolder extends RecyclerView.ViewHolder {
    public StandardGSYVideoPlayer player;

    public VideoHolder(View itemView) {
        super(itemView);
        player = itemView.findViewById(R.id.player);
    }
}
