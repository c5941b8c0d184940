/*
 * Fills each contact row with the bean's nickname and uses Glide to load its avatar URL into a
 * rounded image view.
 */
package com.ixvador.qijianghelp.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.miaoyin.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.ixvador.qijianghelp.bean.ContactBean;

public class ContactPopupAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

    public ContactPopupAdapter() {
        super(R.layout.item_contact_custom);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ContactBean contactBean) {
        baseViewHolder.setText(R.id.name, contactBean.getNickname());

        QMUIRadiusImageView mIvHeader = baseViewHolder.getView(R.id.mIvHeader);
        // Glide ties the request to the target view, so a recycled row's earlier avatar load is
        // replaced by this one.
        Glide.with(getContext()).load(contactBean.getAvatar()).into(mIvHeader);

    }
}
