/*
 * Lets InventoryDetailActivity receive clicks from five layout views through one onClick and
 * release them through unbind. Views are looked up against source in constructor order, and unbind
 * detaches them in that same order.
 */
package com.fennovik.biz.ui.activities.inventory;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Five views of InventoryDetailActivity (back, product search, clear, time and type filters) share the
 * activity's onClick.
 */
public final class InventoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; its null state is the only record that unbind
   * already ran.
   */
  private InventoryDetailActivity target;

  private View toggleTopBar;

  /**
   * Holds the R.id.query view; read the assignment in the constructor to see which view each field
   * holds.
   */
  private View titleBarTitleTextview;

  private View titleBarRightImageview;

  private View saleReturnLayout;

  private View deleteLayout;

  public InventoryDetailActivity_ViewBinding(final InventoryDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    toggleTopBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A missing R.id.query makes findRequiredView throw, with the toolbar_back listener set above
    // left in place.
    view = Utils.findRequiredView(source, R.id.query, "method 'onClick'");
    titleBarTitleTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_clear_img, "method 'onClick'");
    titleBarRightImageview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_tv, "method 'onClick'");
    saleReturnLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_tv, "method 'onClick'");
    deleteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only the view v reaches the activity, so onClick gets no other sign of which of the five
        // views was tapped.
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    toggleTopBar.setOnClickListener(null);
    toggleTopBar = null;
    titleBarTitleTextview.setOnClickListener(null);
    titleBarTitleTextview = null;
    titleBarRightImageview.setOnClickListener(null);
    titleBarRightImageview = null;
    saleReturnLayout.setOnClickListener(null);
    saleReturnLayout = null;
    deleteLayout.setOnClickListener(null);
    // After this last pair the binder holds no reference to the activity or any view.
    deleteLayout = null;
  }
}
