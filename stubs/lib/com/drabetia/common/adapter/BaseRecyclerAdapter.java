// Stand-in for BaseRecyclerViewAdapterHelper (list-adapter library) under the name
// "com.drabetia.common.adapter.BaseRecyclerAdapter" that some callers use: the paging adapter whose listener
// (named OnItemClickListener by its callers) asks for the next page.
package com.drabetia.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /** Asked for the next page when the last row is bound. */
    public interface OnItemClickListener extends RequestLoadMoreListener {
        void onLoadMore();

        @Override
        default void onLoadMoreRequested() {
            onLoadMore();
        }
    }

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseRecyclerAdapter(List<T> data) {
        super(data);
    }

    /** setOnLoadMoreListener */
    public void setOnItemClickListener(OnItemClickListener listener) {
        setOnLoadMoreListener(listener);
    }

    /** setNewData */
    public void setData(List<T> data) {
        setNewData(data);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** false: no more pages (loadMoreEnd); true: the next page may be asked for (loadMoreComplete). */
    public void setHasMoreData(boolean hasMore) {
        if (hasMore) {
            loadMoreComplete();
        } else {
            loadMoreEnd();
        }
    }
}
