/*
 * Binds a list of strings to item_silly_helper rows; convert sets nothing, so each row shows its
 * layout exactly as inflated.
 */
package com.ixvador.qijianghelp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;

import java.util.List;

public class SillyHelperAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SillyHelperAdapter(List<String> data) {
        super(R.layout.item_silly_helper, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
