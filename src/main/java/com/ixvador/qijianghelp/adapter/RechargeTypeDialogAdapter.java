/*
 * Lists payment methods with a title, an icon fetched through ImageLoaderGlide, and a check image
 * picked from each bean's selected flag.
 */
package com.ixvador.qijianghelp.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.koloce.kulibrary.utils.ImageLoaderGlide;
import com.ixvador.qijianghelp.bean.net.BBCoinChargeBean;

import java.util.List;

public class RechargeTypeDialogAdapter extends BaseQuickAdapter<BBCoinChargeBean.PayTypeBean, BaseViewHolder> {

    public RechargeTypeDialogAdapter(List<BBCoinChargeBean.PayTypeBean> itemList) {
        super(R.layout.item_recharge_type, itemList);
    }

    @Override
    protected void convert(BaseViewHolder helper, BBCoinChargeBean.PayTypeBean item) {
        helper.setText(R.id.payTx,item.getTitle());
        ImageLoaderGlide.loadImage(getContext(), item.getIcon(), (ImageView) helper.getView(R.id.payIcon));
        // The check image is set on every bind, so changing the selection only needs the beans
        // updated and the rows bound again.
        helper.setImageResource(R.id.imgSelect,item.isSelected()?R.mipmap.selected:R.mipmap.unselected);
    }
}
