/*
 * Shows top-up amounts in a dialog: the credit value, the price from the title with a 元 suffix,
 * and a background picked from each bean's selected flag.
 */
package com.ixvador.qijianghelp.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.bean.net.BBCoinChargeBean;

import java.util.List;

public class RechargeDialogAdapter extends BaseQuickAdapter<BBCoinChargeBean.ChargeBean, BaseViewHolder> {

    public RechargeDialogAdapter(List<BBCoinChargeBean.ChargeBean> itemList) {
        super(R.layout.item_recharge_amount, itemList);
    }

    @Override
    protected void convert(BaseViewHolder helper, BBCoinChargeBean.ChargeBean item) {
        // setText receives the bean's credit value directly as the row's main text.
        helper.setText(R.id.txValue,item.getCredit());
        helper.setText(R.id.txValueReal,item.getTitle()+"元");
        ConstraintLayout item_layout=helper.getView(R.id.item_layout);
        // Both outcomes set a drawable, so a recycled row always reflects its current bean's
        // selection.
        item_layout.setBackgroundResource(item.isSelected()?R.drawable.item_recharge_selector:R.drawable.item_recharge_normal);
    }
}
