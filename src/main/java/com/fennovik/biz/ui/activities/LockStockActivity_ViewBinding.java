/*
 * Attaches debounced listeners to LockStockActivity's goto_return and submit views and removes
 * them in unbind; the activity gets no bound fields.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * goto_return and submit both call onClick, so the handler must branch on the view
 * id.
 */
public final class LockStockActivity_ViewBinding implements Unbinder {
  private LockStockActivity target;

  private View changeNormalStatusView;

  private View setLockStatusView;

  /**
   * Both views are required. If either id is missing from source, the lookup throws and binding
   * stops before any later listener is set.
   */
  public LockStockActivity_ViewBinding(final LockStockActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goto_return, "method 'onClick'");
    changeNormalStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    setLockStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws instead of removing the
    // listeners twice.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    changeNormalStatusView.setOnClickListener(null);
    changeNormalStatusView = null;
    setLockStatusView.setOnClickListener(null);
    setLockStatusView = null;
  }
}
