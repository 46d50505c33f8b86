// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library): the load-more listener under the name
// "recycler.LoadMoreAdapter.OnLoadMoreListener" that some callers use.
package recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface LoadMoreAdapter {
    interface OnLoadMoreListener extends BaseQuickAdapter.RequestLoadMoreListener {
        void onLoadMore();

        @Override
        default void onLoadMoreRequested() {
            onLoadMore();
        }
    }
}
