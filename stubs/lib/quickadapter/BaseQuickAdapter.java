// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library): its adapter under the name
// "quickadapter.BaseQuickAdapter" that some callers use, with the listener types they name through it.
package quickadapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import w4.b_2;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends b_2<T, K> {
    /** Screens that never page may leave onLoadMoreRequested out. */
    public interface OnLoadMoreListener extends RequestLoadMoreListener {
        @Override
        default void onLoadMoreRequested() {
        }
    }

    public interface OnItemLongClickListener
            extends com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener {
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseQuickAdapter(List<T> data) {
        super(data);
    }
}
