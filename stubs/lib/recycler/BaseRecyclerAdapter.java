// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library): the load-more listener under the name
// "recycler.BaseRecyclerAdapter.LoadMoreListener" that some callers use.
package recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface BaseRecyclerAdapter {
    interface LoadMoreListener extends BaseQuickAdapter.RequestLoadMoreListener {
        void onLoadMore();

        @Override
        default void onLoadMoreRequested() {
            onLoadMore();
        }
    }
}
