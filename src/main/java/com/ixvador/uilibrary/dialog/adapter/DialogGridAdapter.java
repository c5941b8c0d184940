/*
 * Binds each GridEntity to a grid cell that shows its title. The cell's background and text colour
 * are chosen from the entity's select flag.
 */
package com.ixvador.uilibrary.dialog.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvador.uilibrary.R;
import com.ixvador.uilibrary.dialog.Been.GridEntity;

import java.util.List;

/**
 * @content Grid Adapter
 */
public class DialogGridAdapter extends BaseQuickAdapter<GridEntity, BaseViewHolder> {

    public DialogGridAdapter(@Nullable List<GridEntity> data) {
        super(R.layout.item_dialog_grid, data);
    }

    /**
     * Both branches set the background and the colour. A recycled cell that was bound as selected
     * is therefore reset when it is rebound to an unselected entity.
     */
    @Override
    protected void convert(BaseViewHolder helper, GridEntity item) {
        TextView txt = helper.getView(R.id.dialogTxt);
        if (item.isSelect()) {
            txt.setBackgroundResource(R.drawable.shape_grid_selected_bg);
            txt.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            txt.setBackgroundResource(R.drawable.shape_grid_normal_bg);
            txt.setTextColor(getContext().getResources().getColor(R.color.textGray99));
        }
        helper.setText(R.id.dialogTxt, item.getTitle());
    }
}
