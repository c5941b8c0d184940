/*
 * Binds a list of strings to rows inflated from the fan layout; convert writes nothing, so each
 * row stays as the layout defines it.
 */
package com.ixvador.qijianghelp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;

import java.util.List;

public class FanAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The list passed in supplies the rows, one row per string.
     */
    public FanAdapter(List<String> itemList) {
        super(R.layout.item_fan, itemList);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
