/*
 * Connects GoodsManageActivity's toolbar back and next views to its click handler through
 * ButterKnife debouncing listeners, and detaches them again in unbind.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Routes toolbar_back and toolbar_next clicks to one onClick; no fields are bound on the activity.
 */
public final class GoodsManageActivity_ViewBinding implements Unbinder {
  private GoodsManageActivity target;

  private View leftLastView;

  private View cartView;

  public GoodsManageActivity_ViewBinding(final GoodsManageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    leftLastView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click has
    // been handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_next, "method 'onClick'");
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once. Afterwards target is null and neither view has a listener, so the
    // views no longer reach the activity.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    leftLastView.setOnClickListener(null);
    leftLastView = null;
    cartView.setOnClickListener(null);
    cartView = null;
  }
}
