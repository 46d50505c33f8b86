// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library), under the name "baseadapter" that some callers
// use for its adapter type. Every adapter of the stand-in (com.chad.library.adapter.base.BaseQuickAdapter) is one.
package baseadapter;

import android.view.View;

public interface BaseQuickAdapter<T, K> {
    /** The row at position, or null outside the data. */
    T getItem(int position);

    interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }
}
