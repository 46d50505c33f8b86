/*
 * Binds the list, pull header and error layout of a PurFollowDetailFragment straight into its
 * fields and routes taps on the error layout to its onClick. unbind clears them and may run only
 * once.
 */
package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabetia.common.widget.pullToRefresh.PullHeaderView;
import com.fennovik.biz.R;

public class PurFollowDetailFragment_ViewBinding implements Unbinder {
  private PurFollowDetailFragment target;

  private View errorLayoutView;

  public PurFollowDetailFragment_ViewBinding(final PurFollowDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.popular_recy_view, "field 'mRecyclerView'", RecyclerView.class);
    target.pendingPullRefreshHeader = Utils.findRequiredViewAsType(source, R.id.pull_header, "field 'pendingPullRefreshHeader'", PullHeaderView.class);
    // One lookup serves both the mErrorLayout field and the click binding; castView throws if the
    // view is not a RelativeLayout.
    View view = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout' and method 'onClick'");
    target.mErrorLayout = Utils.castView(view, R.id.error_layout, "field 'mErrorLayout'", RelativeLayout.class);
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
    PurFollowDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fragment's fields is why the fragment's view-state methods check them for null
    // before use.
    target.mRecyclerView = null;
    target.pendingPullRefreshHeader = null;
    target.mErrorLayout = null;

    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
  }
}
