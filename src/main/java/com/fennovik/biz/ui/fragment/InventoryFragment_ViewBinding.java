/*
 * Wires an InventoryFragment to its layout: the constructor looks up four required views by id,
 * assigns them to the fragment's fields, and sends debounced clicks on the error layout to the
 * fragment's onClick. unbind undoes this and may be called only once per binding.
 */
package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabetia.common.widget.pullToRefresh.PullHeaderView;
import com.fennovik.biz.R;

public class InventoryFragment_ViewBinding implements Unbinder {
  private InventoryFragment target;

  private View errorLayoutView;

  public InventoryFragment_ViewBinding(final InventoryFragment target, View source) {
    this.target = target;

    View view;
    target.mChooseDate = Utils.findRequiredViewAsType(source, R.id.choose_date, "field 'mChooseDate'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshHeader = Utils.findRequiredViewAsType(source, R.id.ptr_header, "field 'mRefreshHeader'", PullHeaderView.class);
    // One lookup serves both the field and the click listener, so the view is fetched untyped and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout' and method 'onClick'");
    target.mErrorLayout = Utils.castView(view, R.id.error_layout, "field 'mErrorLayout'", RelativeLayout.class);
    // Kept here because unbind nulls the fragment's field but still needs this view to detach the
    // listener.
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InventoryFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChooseDate = null;
    target.mRecyclerView = null;
    target.mRefreshHeader = null;
    target.mErrorLayout = null;

    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
  }
}
