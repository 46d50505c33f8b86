/*
 * Looks up the recycler list, pull-to-refresh header and error layout in a source view and stores
 * them on the fragment's fields. Each lookup throws if its id is missing or the view has the wrong
 * type. unbind nulls those fields once, and a second call throws.
 */
package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetia.common.widget.pullToRefresh.PullHeaderView;
import com.fennovik.biz.R;

public class SearchOrderFragment_ViewBinding implements Unbinder {
  private SearchOrderFragment target;

  public SearchOrderFragment_ViewBinding(SearchOrderFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'mRefreshHeader'", PullHeaderView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that any repeated unbind fails at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshHeader = null;
    target.mErrorLayout = null;
  }
}
