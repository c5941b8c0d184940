/*
 * Binds a list of strings to rows inflated from the like layout; convert writes nothing, so each
 * row stays as the layout defines it.
 */
package com.ixvador.qijianghelp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;

import java.util.List;

public class LikeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The list passed in supplies the rows, one row per string.
     */
    public LikeAdapter(List<String> itemList) {
        super(R.layout.item_like, itemList);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
