/*
 * Generic contract to create a holder of type VH and bind an item of type T to it.
 */
package com.ixvador.qijianghelp.utils.banner.holder;

import android.view.ViewGroup;

public interface IBaseViewHolder<T, VH> {
    VH onCreateHolder(ViewGroup parent, int viewType);

    void onBindView(VH holder, T data, int index, int real, int RealCount);
}
