/*
 * Fills item_video_same_city rows from VideoZoneBean entries, showing distance, title, a living
 * tag, a cover, an avatar and a nickname for each. Recycled rows reuse views, so every visual
 * field is set on both branches of each check. This clears what a previous item left behind. Taps
 * on mUserInfoLl are reported through the base adapter's child-click listener.
 */
package com.ixvador.qijianghelp.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.StringUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ixvador.qijianghelp.bean.VideoZoneBean;
import com.ixvador.qijianghelp.utils.CommonUtil;

import java.util.List;

public class VideoSameCityAdapter extends BaseQuickAdapter<VideoZoneBean, BaseViewHolder> {
    public VideoSameCityAdapter(List<VideoZoneBean> data) {
        super(R.layout.item_video_same_city, data);
        // Registering this id lets the host's child-click listener receive taps on the user info
        // block.
        addChildClickViewIds(R.id.mUserInfoLl);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoZoneBean item) {
        View mRightLine = helper.getView(R.id.mRightLine);
        View mLeftLine = helper.getView(R.id.mLeftLine);
        // The layout position decides which divider line shows, so it is read on every bind rather
        // than stored.
        int position = helper.getLayoutPosition();
        helper.setText(R.id.txDistance, item.getDistance());
        // Position 0 gives (0+1)%2 == 1, so the right line shows and the left is gone; position 1
        // gives 0, so the left line shows instead. Exactly one of the two is visible on any row.
        mRightLine.setVisibility((position + 1) % 2 == 1 ? View.VISIBLE : View.GONE);
        mLeftLine.setVisibility((position + 1) % 2 == 1 ? View.GONE : View.VISIBLE);
        // Both branches set visibility so a recycled row never keeps the tag from a previous
        // living item.
        if (item.isLiving()) {
            helper.setVisible(R.id.txLivingTag, true);
        }
        else {
            helper.setVisible(R.id.txLivingTag, false);
        }
        QMUIRadiusImageView mVideoCover = helper.getView(R.id.mVideoCover);
        if (!StringUtil.isEmpty(item.getCover())) {
            Glide.with(getContext())
                    .load(item.getCover())
                    .into(mVideoCover);
        }
        else {
            // Clearing the Glide request first stops an earlier load from landing on this recycled
            // view after the fallback background is set.
            Glide.with(getContext()).clear(mVideoCover);
            mVideoCover.setBackgroundResource(R.mipmap.timg1);
        }

        QMUIRadiusImageView avatar = helper.getView(R.id.mUserIcon);
        if (!StringUtil.isEmpty(item.getAvatar())) {
            // A non-empty avatar goes through CommonUtil.loadVideoCover; otherwise icon_test_user
            // is used as the background.
            CommonUtil.loadVideoCover(getContext(), item.getAvatar(), avatar);
        }
        else {
            avatar.setBackgroundResource(R.mipmap.icon_test_user);
        }

        // An empty or null nickname falls back to a fixed placeholder name.
        if (!StringUtil.isEmpty(item.getNickname())) {
            helper.setText(R.id.mUserName, item.getNickname());
        }
        else {
            helper.setText(R.id.mUserName, "小仙女");
        }
        helper.setText(R.id.mTitleTv, item.getTitle());
    }
}
