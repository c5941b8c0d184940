/*
 * Shows a grid of a user's video works, each with a cover image and a like count. Delete icons
 * appear only in mine mode with the hide flag set. removeItem only sends change notifications, so
 * the caller must remove the item from the data first.
 */
package com.ixvador.qijianghelp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.bean.MyVideoBean;

public class WorksAdapter extends BaseQuickAdapter<MyVideoBean, BaseViewHolder> {
    private String mType;
    //主页点击编辑变化是否展示删除按钮
    private boolean isHide;

    public WorksAdapter(String type, boolean isHide) {
        super(R.layout.item_works);
        mType = type;
        this.isHide = isHide;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoBean videoBean) {
        if (videoBean == null) {
            return;
        }
        // Visibility is only ever set to true here, so in any other mode the delete icon keeps its
        // default visibility from the layout.
        if ("mineType".equals(mType) && isHide) {
            helper.setVisible(R.id.ivDelete, true);
        }
        helper.setVisible(R.id.mUserIcon, false);
        helper.setText(R.id.mTvGiveUp, videoBean.getGive_up());
        Glide.with(getContext())
                .load(videoBean.getCover())
                .into((ImageView) helper.getView(R.id.mVideoCover));
    }

    public void removeItem(int position) {
        // Notifies from the removed index through the item count, so later rows rebind with their
        // shifted positions.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, this.getItemCount());
    }
}
