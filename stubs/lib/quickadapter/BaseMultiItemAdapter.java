// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library): its multi-item adapter under the name
// "quickadapter.BaseMultiItemAdapter". Each item reports its type (items.ItemType); addItemType gives a type its
// layout.
package quickadapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import items.ItemType;

public abstract class BaseMultiItemAdapter<T extends ItemType, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }
}
