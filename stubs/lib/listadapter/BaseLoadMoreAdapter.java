// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library): the load-more listener under the name
// "listadapter.BaseLoadMoreAdapter.OnLoadMoreListener" that some callers use.
package listadapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface BaseLoadMoreAdapter {
    interface OnLoadMoreListener extends BaseQuickAdapter.RequestLoadMoreListener {
    }
}
