// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library): its multi-item adapter under the obfuscated
// name the callers use. Each item reports its type (items.ItemType); Y0 gives a type its layout.
package w4;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import items.ItemType;

public abstract class a_2<T extends ItemType, K extends BaseViewHolder> extends b_2<T, K> {
    public a_2(List<T> data) {
        super(data);
    }

    /** addItemType */
    protected void Y0(int type, int layoutResId) {
        addItemType(type, layoutResId);
    }
}
