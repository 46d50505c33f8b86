package com.fennovik.biz.adapter;

import android.content.Context;

import com.drabetia.common.adapter.BaseRecyclerAdapter;
import com.fennovik.biz.entity.order.OrderNewItem;

import java.util.List;

import app.adapter.OrderAdapter;

/**
 * The older reservation-order list's adapter: the eTUP order rows of OrderAdapter under the names that list calls
 * (paging listener, total count of the rows' pay timers, release).
 */
public class OrderListAdapter extends OrderAdapter {
    private int viewType;
    private int totalCount;

    /** position: the status tab the list shows; the rows look the same on every tab. */
    public OrderListAdapter(int position, Context context) {
        super(context);
    }

    /** Asked for the next page when the last row is bound. */
    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        setOnLoadMoreListener(listener);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** A first page of count rows: one pay timer slot each. */
    public void setTotalCount(int count) {
        totalCount = count;
        reserveTimers(count);
    }

    /** count more rows about to be appended. */
    public void addTotalCount(int count) {
        totalCount += count;
        expandTimers(count);
    }

    public void setData(List<OrderNewItem> data) {
        setNewData(data);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** false: no more pages; true: the next page may be asked for. */
    public void setHasMoreData(boolean hasMore) {
        if (hasMore) {
            loadMoreComplete();
        } else {
            loadMoreEnd();
        }
    }

    public void release() {
        cancelAllTimers();
    }
}
