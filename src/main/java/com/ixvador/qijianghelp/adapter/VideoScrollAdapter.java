/*
 * Drives a full-screen, vertically scrolled feed of videos, binding each VideoZoneBean to an
 * item_video_scroll row. convert sets up a looping player and poster, the like, comment and music
 * labels, and the follow, goods and ad tags. It also shows a spinning music disc. Follow
 * visibility is set in three steps run in order: the type switch, the own-video check and the ad
 * branch. Whichever of these runs last wins. changeFollowBack and changeCommentNum let the host
 * update state after user actions. The current row is changed directly through getViewByPosition,
 * without rebinding it.
 */
package com.ixvador.qijianghelp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.LogUtils;
import com.koloce.kulibrary.utils.StringUtil;
import com.ixvador.qijianghelp.bean.VideoZoneBean;
import com.ixvador.qijianghelp.utils.CommonUtil;
import com.ixvador.qijianghelp.utils.UserHelper;
import com.ixvador.qijianghelp.view.tiktok.JzvdStdTikTok;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoScrollAdapter extends BaseQuickAdapter<VideoZoneBean, BaseViewHolder> {

    public VideoScrollAdapter(ArrayList<VideoZoneBean> data, RecyclerView.LayoutManager layoutManager) {
        super(R.layout.item_video_scroll, data);
        // Every id listed here is forwarded to the host's child-click listener, including the
        // follow button, avatar, shop and detail button.
        addChildClickViewIds(R.id.mLikeLl, R.id.tx_follow, R.id.mChatLl, R.id.temp_avatar, R.id.mInvitationLl, R.id.mShareLl, R.id.shop, R.id.mUserInfoLl, R.id.btnDetail);

    }

    @Override
    protected void convert(BaseViewHolder helper, VideoZoneBean item) {
        int position = helper.getLayoutPosition();
        int positionTemp = helper.getAdapterPosition();
        LogUtils.e("适配器选中的位置================position:" + position + "--positionTemp:" + positionTemp);

        JzvdStdTikTok mVideoView = helper.getView(R.id.mVideoView);
        Jzvd.setVideoImageDisplayType(2);
        JZDataSource jzDataSource = new JZDataSource(item.getVideo(), item.getTitle());
        // Looping makes the player restart the clip on its own when it ends.
        jzDataSource.looping = true;
        mVideoView.setUp(jzDataSource, 0, JZMediaSystem.class);

        com.blankj.utilcode.util.LogUtils.e("video", item.getCover());
        if (!TextUtils.isEmpty(item.getCover())) {
            Glide.with(getContext())
                    .load(item.getCover())
                    .into(mVideoView.posterImageView);
        } else {
            // Without a cover URL, Glide is given the video URL as a bitmap source to fill the
            // poster.
            String url = item.getVideo();
            Glide.with(getContext())
                    .asBitmap()
                    .load(url)
                    .into(mVideoView.posterImageView);
        }

        int videoType = item.getType();
        // Type 0 shows follow, 1 shows the goods tag and 2 shows the ad tag. Any other value
        // leaves these three views as the recycled row had them.
        switch (videoType) {
            case 0:
                helper.setVisible(R.id.tx_follow, true);
                helper.setVisible(R.id.tagGoods, false);
                helper.setVisible(R.id.tagAd, false);
                break;
            case 1:
                helper.setVisible(R.id.tx_follow, false);
                helper.setVisible(R.id.tagGoods, true);
                helper.setVisible(R.id.tagAd, false);
                break;
            case 2:
                helper.setVisible(R.id.tx_follow, false);
                helper.setVisible(R.id.tagGoods, false);
                helper.setVisible(R.id.tagAd, true);
                break;
            default:
                break;
        }
        com.blankj.utilcode.util.LogUtils.e("hahaha", ">>>" + item.getGiveUp() + "===" + item.getVideo() + "===" + item.getUserId());
        // Counts above 10000 are shown in units of ten thousand with a W suffix; for example
        // "25000" gives 25000/10000 = 2 plus (25000 % 10000)/10000 = 0.5, printed as "2.5W".
        // Exactly 10000 or less prints the raw string. Integer.parseInt throws
        // NumberFormatException if getGiveUp() is not an integer string.
        helper.setText(R.id.mLikeNumTv, Integer.parseInt(item.getGiveUp()) > 10000 ? Integer.parseInt(item.getGiveUp())/10000+(Double.parseDouble(item.getGiveUp())%10000)/10000+"W" : item.getGiveUp());
        // Without a music name, the label reads as the uploader's original sound.
        helper.setText(R.id.mMusicName, TextUtils.isEmpty(item.getMusic()) ? "@" + item.getNickname() + "创作的原声" : item.getMusic());
        helper.setText(R.id.nickName, ("@" + item.getNickname()));
        helper.setText(R.id.mCommentTv, item.getCommentNum());
        if (item.shop){
            helper.setVisible(R.id.shop,true);
            helper.setText(R.id.shop_name,item.shopName);
        }else {
            helper.setVisible(R.id.shop,false);
        }

        // This runs after the type switch, so it overrides the follow visibility set there. The
        // user's own video never shows follow; other users' videos show it only when not yet
        // followed.
        if (UserHelper.getUserId().equals(item.getUserId())) {
            helper.setVisible(R.id.tx_follow, false);
        } else {
            helper.setVisible(R.id.tx_follow, !item.isFollow());
            LogUtils.e("guanzhu", ">>>" + !item.isFollow());
        }
        ImageView likeView = helper.getView(R.id.lv_icon);
        CommonUtil.triggerLike(item.meGive, likeView, getContext());
        helper.setText(R.id.mVideoTitle, StringUtil.isEmpty(item.getTitle()) ? "" : item.getTitle());
        helper.setVisible(R.id.iconLiving, item.isLiving());
        /* 加载头像 */
        CommonUtil.loadUserAvatar(getContext(), item.getAvatar(), helper.getView(R.id.avatar));

        // For ad items the social controls, shop, nickname and music label are hidden, while
        // btnDetail is shown. In the else branch shop and tx_follow are not touched, so the values
        // set earlier in convert are kept.
        if (1 == item.is_adv) {
            helper.setVisible(R.id.temp_avatar, false);
            helper.setVisible(R.id.mLikeLl, false);
            helper.setVisible(R.id.mChatLl, false);
            helper.setVisible(R.id.mInvitationLl, false);
            helper.setVisible(R.id.mShareLl, false);
            helper.setVisible(R.id.shop, false);
            helper.setVisible(R.id.nickName, false);
            helper.setVisible(R.id.temp_img_1, false);
            // With the base adapter's setGone, false keeps the view visible and true removes it,
            // so btnDetail appears only on ad items.
            helper.setGone(R.id.btnDetail, false);
            helper.setVisible(R.id.tx_follow, false);
            helper.setVisible(R.id.mMusicName, false);
        } else {
            helper.setVisible(R.id.temp_avatar, true);
            helper.setVisible(R.id.mLikeLl, true);
            helper.setVisible(R.id.mChatLl, true);
            helper.setVisible(R.id.mInvitationLl, true);
            helper.setVisible(R.id.mShareLl, true);
            helper.setVisible(R.id.nickName, true);
            helper.setVisible(R.id.temp_img_1, true);
            helper.setGone(R.id.btnDetail, true);
            helper.setVisible(R.id.mMusicName, true);
        }

        CircleImageView circleImageView = helper.getView(R.id.mMusicIcon);
        // Rotates the disc a full turn about its centre every 4000 ms at constant speed; a repeat
        // count of -1 repeats it indefinitely. A new animation is started on each bind.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(4000);
        rotateAnimation.setRepeatCount(-1);
        circleImageView.startAnimation(rotateAnimation);
    }

    //修改关注方法
    public void changeFollowBack(String userId, boolean isFollow, int position) {
        // Ignores an empty user id or a position outside the current data.
        if (StringUtil.isEmpty(userId) || position < 0 || position >= getData().size()) {
            return;
        }
        //修改关注
        List<VideoZoneBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            VideoZoneBean videoZoneBean = data.get(i);
            String itemUserId = videoZoneBean.getUserId();
            // Every item by the same user gets the new follow state, because one user can appear
            // several times in the feed.
            if (userId.equals(itemUserId)) {
                getData().get(i).setFollow(isFollow);
                // Other rows are rebound through notifyItemChanged. The row at position is skipped
                // because a rebind would run convert again, including the player setUp.
                if (position != i) {
                    notifyItemChanged(i);
                }
            }
        }
        // getViewByPosition returns null when that row is not currently laid out, in which case
        // only the data change applies.
        ImageView txFollow = (ImageView) getViewByPosition(position, R.id.tx_follow);
        if (txFollow != null) {
            txFollow.setVisibility(isFollow ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 修改评论数量的方法
     */
    public void changeCommentNum(int position, String commentNum) {
        // Only the visible TextView is changed; the bean's comment count is not. A later rebind
        // therefore shows getCommentNum() again unless the caller also updates the item.
        TextView txView = (TextView) getViewByPosition(position, R.id.mCommentTv);
        if (txView != null) {
            txView.setText(commentNum);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // Only delegates to the base adapter, so recycling does nothing extra here.
        super.onViewRecycled(holder);
    }
}
