// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library): its adapter under the name
// "w4.BaseQuickAdapter" that some callers use.
package w4;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends b_2<T, K> {
    public interface RequestLoadMoreListener extends com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }
}
