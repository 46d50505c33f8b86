package com.fennovik.biz.ui.activities.inventory;

import android.view.View;

import butterknife.Unbinder;

import bindings.DebouncingOnClickListener;
import bindings.ViewFinder;

import com.fennovik.biz.R;

/**
 * Five views of InventoryDetailActivity, including the title bar title and right image, share the
 * activity's onClick.
 */
public final class InventoryDetailActivity_ViewBinding implements Unbinder {
  private InventoryDetailActivity target;

  private View toggleTopBar;

  private View titleBarTitleTextview;

  private View titleBarRightImageview;

  private View saleReturnLayout;

  private View deleteLayout;

  /**
   * Lookups run in declaration order. If one of them throws, the earlier views already hold
   * listeners and nothing clears them.
   */
  public InventoryDetailActivity_ViewBinding(final InventoryDetailActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.toggle_top_bar, "method 'onClick'");
    toggleTopBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.title_bar_title_textview, "method 'onClick'");
    titleBarTitleTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.title_bar_right_imageview, "method 'onClick'");
    titleBarRightImageview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.sale_return_layout, "method 'onClick'");
    saleReturnLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.delete_layout, "method 'onClick'");
    deleteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second unbind. The field clearing below relies on every view having been
    // bound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener releases the activity reference it captured.
    toggleTopBar.setOnClickListener(null);
    toggleTopBar = null;
    titleBarTitleTextview.setOnClickListener(null);
    titleBarTitleTextview = null;
    titleBarRightImageview.setOnClickListener(null);
    titleBarRightImageview = null;
    saleReturnLayout.setOnClickListener(null);
    saleReturnLayout = null;
    deleteLayout.setOnClickListener(null);
    deleteLayout = null;
  }
}
