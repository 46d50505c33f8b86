/*
 * Binds the toolbar back view to the activity's onClick and releases that binding on unbind.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AllOrderActivity_ViewBinding implements Unbinder {
  private AllOrderActivity target;

  private View titleLeftView;

  public AllOrderActivity_ViewBinding(final AllOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.fennovik.biz.R.id.toolbar_back, "method 'onClick'");
    titleLeftView = view;
    // The debouncing listener drops further clicks until the main thread re-enables clicking, so
    // rapid taps invoke onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
