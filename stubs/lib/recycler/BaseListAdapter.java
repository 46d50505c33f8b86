// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library), under the name "recycler.BaseListAdapter" that
// some callers use for its adapter type. Every adapter of the stand-in is one.
package recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface BaseListAdapter {
    interface OnLoadMoreListener extends BaseQuickAdapter.RequestLoadMoreListener {
        void onLoadMore();

        @Override
        default void onLoadMoreRequested() {
            onLoadMore();
        }
    }
}
