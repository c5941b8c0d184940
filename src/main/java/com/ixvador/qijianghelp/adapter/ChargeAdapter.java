/*
 * Renders recharge options as cards that show an amount and a price, and highlights the card whose
 * bean is marked selected. Selection state lives on each ChargeBean, so moving the highlight means
 * changing those flags and having the rows bound again.
 */
package com.ixvador.qijianghelp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.ixvador.qijianghelp.bean.ChargeBean;

import java.util.List;

public class ChargeAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {

    public ChargeAdapter(List<ChargeBean> itemList, Context mContext) {
        super(R.layout.item_charge, itemList);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean item) {
        TextView showNum = helper.getView(R.id.showNum);
        TextView value = helper.getView(R.id.value);
        ConstraintLayout bg = helper.getView(R.id.item_bg);
        // The price text reuses showNum, so an item with showNum 6 shows "6.00元" here.
        value.setText(item.getShowNum() + ".00元");
        // Type 1 appends the coin unit to the count (6 becomes "6帮帮币"); any other type shows the
        // bare number, with the empty-string concatenation turning it into text.
        if (item.getType() == 1) {
            showNum.setText(item.getShowNum() + "帮帮币");
        } else {
            showNum.setText(item.getShowNum() + "");
        }


        // Both branches set the background and both text colours, so a recycled card never keeps
        // the previous item's highlight.
        if (item.isSelected()) {
            bg.setBackground(getContext().getDrawable(R.drawable.shape_corner_bg_yellow));
            showNum.setTextColor(Color.WHITE);
            value.setTextColor(Color.RED);
        } else {
            bg.setBackground(getContext().getDrawable(R.drawable.shape_corner_bg_white));
            showNum.setTextColor(Color.BLACK);
            // The grey is looked up by resource name at run time; if no colour named charge_grey
            // exists, the identifier comes back as 0 and getColor throws.
            value.setTextColor(getContext().getResources().getColor(getContext().getResources().getIdentifier("charge_grey", "color", getContext().getPackageName())));
        }

    }
}
