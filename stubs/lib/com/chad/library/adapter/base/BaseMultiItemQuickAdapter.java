// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library): its multi-item adapter. Each item reports its
// type (items.ItemType); addItemType gives a type its layout.
package com.chad.library.adapter.base;

import java.util.List;

import items.ItemType;

public abstract class BaseMultiItemQuickAdapter<T extends ItemType, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }
}
