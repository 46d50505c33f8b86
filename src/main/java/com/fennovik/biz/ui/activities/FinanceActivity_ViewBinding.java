package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class FinanceActivity_ViewBinding implements Unbinder {
  private FinanceActivity target;

  /**
   * The field names do not follow the ids: leftBackView holds month_tv, errorLayoutView week_tv,
   * transfersView toolbar_back, enterListView selector_year and transferListView error_layout.
   */
  private View leftBackView;

  private View errorLayoutView;

  private View transfersView;

  private View enterListView;

  private View transferListView;

  public FinanceActivity_ViewBinding(final FinanceActivity target, View source) {
    this.target = target;

    View view;
    // If any of the five ids is missing, the lookup throws before the later listeners are set, and
    // the earlier ones stay attached because no binding is returned to unbind them.
    view = Utils.findRequiredView(source, R.id.month_tv, "method 'onClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_tv, "method 'onClick'");
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    transfersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.selector_year, "method 'onClick'");
    enterListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_layout, "method 'onClick'");
    transferListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FinanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws here, so callers must unbind exactly once per constructed binding.
    this.target = null;

    leftBackView.setOnClickListener(null);
    leftBackView = null;
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
    transfersView.setOnClickListener(null);
    transfersView = null;
    enterListView.setOnClickListener(null);
    enterListView = null;
    transferListView.setOnClickListener(null);
    transferListView = null;
  }
}
