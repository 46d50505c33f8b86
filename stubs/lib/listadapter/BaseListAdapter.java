// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library): the load-more listener under the name
// "listadapter.BaseListAdapter.OnLoadMoreListener" that some callers use.
package listadapter;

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
