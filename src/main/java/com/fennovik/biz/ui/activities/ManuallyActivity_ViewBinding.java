/*
 * The constructor finds toolbar_home and toolbar_next in source, failing if either is absent, and
 * gives each a debounced listener that calls target.onClick. unbind nulls target and then removes
 * both listeners; a repeat call throws IllegalStateException.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Routes the toolbar's home and next clicks of ManuallyActivity to its onClick.
 */
public final class ManuallyActivity_ViewBinding implements Unbinder {
  private ManuallyActivity target;

  private View homeView;

  private View nextView;

  public ManuallyActivity_ViewBinding(final ManuallyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_home, "method 'onClick'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners is what releases the activity, since each listener captured the
    // constructor's target rather than reading the field.
    homeView.setOnClickListener(null);
    homeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
