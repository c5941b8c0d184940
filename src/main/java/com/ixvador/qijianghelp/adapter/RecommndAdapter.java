/*
 * An adapter over strings whose row layout is supplied by the caller; convert writes nothing into
 * the rows.
 */
package com.ixvador.qijianghelp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RecommndAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The layout resource chosen by the caller is inflated for every row.
     */
    public RecommndAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

    }
}
