package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

/**
 * Binds five clickable views of FinanceActivity, including its error layout, to one onClick
 * handler.
 */
public final class FinanceActivity_ViewBinding implements Unbinder {
  private FinanceActivity target;

  private View leftBackView;

  private View errorLayoutView;

  private View transfersView;

  private View enterListView;

  private View transferListView;

  public FinanceActivity_ViewBinding(final FinanceActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, R.id.left_back, "method 'onClick'");
    leftBackView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    // The error layout is clickable too, so onClick receives taps on it like any other button.
    view = c_2.b(source, R.id.error_Layout, "method 'onClick'");
    errorLayoutView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.transfers, "method 'onClick'");
    transfersView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.enter_list, "method 'onClick'");
    enterListView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.transfer_list, "method 'onClick'");
    transferListView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FinanceActivity target = this.target;
    // Guards against double unbind; the target reference is cleared before any view is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is cleared and its reference dropped in the order the views were bound.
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
