package com.ixvador.qijianghelp.activity.videorecord.listener;

/**
 * Item click of a plain RecyclerView adapter; bean is the clicked item (may be null).
 */
public interface OnItemClickListener {
    void onItemClick(Object bean, int position);
}
