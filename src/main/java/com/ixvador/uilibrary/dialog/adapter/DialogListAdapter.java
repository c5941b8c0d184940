/*
 * Binds ItemBeen rows for a dialog list, showing each item's text with a divider under every row
 * except the last.
 */
package com.ixvador.uilibrary.dialog.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.dialog.Been.ItemBeen;

import java.util.List;

/**
 * @content list adapter
 */
public class DialogListAdapter extends BaseQuickAdapter<ItemBeen, BaseViewHolder> {

    public DialogListAdapter(@Nullable List<ItemBeen> data) {
        super(R.layout.item_dialog_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBeen item) {
        helper.setText(R.id.dialogTxt, item.txt);
        // With 4 items, getItemCount() - 1 is 3, so rows 0 to 2 show the divider and row 3 hides
        // it.
        helper.setVisible(R.id.dialogLine,helper.getLayoutPosition() != getItemCount()-1);
    }
}
