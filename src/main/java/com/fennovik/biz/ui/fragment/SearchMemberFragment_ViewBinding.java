/*
 * Looks up the recycler view, pull-to-refresh header and error layout in the given root view,
 * stores them in the fragment's fields, and routes debounced clicks on the error layout to the
 * fragment's onClick. The constructor has to run before the fragment reads those fields. unbind
 * reverses it exactly once: it nulls the fields and detaches the click listener, and a second call
 * throws IllegalStateException.
 */
package com.fennovik.biz.ui.fragment;

import com.fennovik.biz.R;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.drabetia.common.widget.pullToRefresh.PullHeaderView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchMemberFragment_ViewBinding implements Unbinder {
  private SearchMemberFragment target;

  private View errorLayoutView;

  public SearchMemberFragment_ViewBinding(final SearchMemberFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.find_pull_refresh_header, "field 'mRefreshHeader'", PullHeaderView.class);
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout' and method 'onClick'");
    target.mErrorLayout = Utils.castView(view, R.id.error_layout, "field 'mErrorLayout'", RelativeLayout.class);
    // The view is kept here so unbind can remove its listener after the fragment's own field has
    // been cleared.
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshHeader = null;
    target.mErrorLayout = null;

    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
  }
}
