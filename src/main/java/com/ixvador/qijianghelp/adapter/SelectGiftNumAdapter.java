/*
 * Lists gift quantities, each shown with the 个 counter, and colours one chosen row. selectChange
 * stores the chosen position and redraws every row, and convert compares each row's layout
 * position against that stored value.
 */
package com.ixvador.qijianghelp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;

public class SelectGiftNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 means nothing has been chosen yet; while it holds, the rows keep the layout's own text
     * colour.
     */
    private int mPosition = -1;
    private Context mContext;

    public SelectGiftNumAdapter(Context context) {
        super(R.layout.select_num_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        int adapterPosition = baseViewHolder.getLayoutPosition();
        TextView tvNum = (TextView) baseViewHolder.getView(R.id.tvNum);
        baseViewHolder.setText(R.id.tvNum, s + "个");
        // Once a position is chosen, both colours are set, so no recycled row keeps a stale
        // highlight; after selectChange(2), row 2 takes text_selected and every other row takes
        // no_text_selected.
        if (mPosition != -1) {
            if (mPosition == adapterPosition) {
                tvNum.setTextColor(mContext.getResources().getColor(R.color.text_selected));
            } else {
                tvNum.setTextColor(mContext.getResources().getColor(R.color.no_text_selected));
            }
        }


    }


    /**
     * A full refresh rebinds every visible row so the old highlight clears; a position outside the
     * list leaves every row in the unselected colour.
     */
    public void selectChange(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }
}
