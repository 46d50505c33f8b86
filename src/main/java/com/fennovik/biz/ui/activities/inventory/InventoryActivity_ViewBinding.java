/*
 * Connects the toolbar back button and six other views of InventoryActivity to the activity's
 * onClick, and disconnects them in unbind. All seven lookups must succeed before the constructor
 * returns, and unbind reverses each binding once, in constructor order.
 */
package com.fennovik.biz.ui.activities.inventory;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class InventoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as spent.
   */
  private InventoryActivity target;

  private View toggleTopBar;

  private View saleReturnLayout;

  private View fastInventoryLayout;

  private View qaLayout;

  private View receiptLayout;

  private View giveGoodsLayout;

  private View cargoLayout;

  public InventoryActivity_ViewBinding(final InventoryActivity target, View source) {
    this.target = target;

    View view;
    // The single local view is reused for each lookup, so it is copied into a field before the
    // next findRequiredView overwrites it; unbind needs every view again.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    toggleTopBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the captured constructor parameter, not the field, so nulling the field in
        // unbind does not change which activity a still-attached listener would reach.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_menu_manager, "method 'onClick'");
    saleReturnLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_menu_details, "method 'onClick'");
    fastInventoryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven_tv, "method 'onClick'");
    qaLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirty_tv, "method 'onClick'");
    receiptLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_prod_btn, "method 'onClick'");
    giveGoodsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Reaching this last lookup means the six before it found their views, since any miss throws
    // at once.
    view = Utils.findRequiredView(source, R.id.clear_img, "method 'onClick'");
    cargoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The only guard against a repeated call; without it the second pass would fail on the first
    // nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    toggleTopBar.setOnClickListener(null);
    toggleTopBar = null;
    saleReturnLayout.setOnClickListener(null);
    saleReturnLayout = null;
    fastInventoryLayout.setOnClickListener(null);
    fastInventoryLayout = null;
    qaLayout.setOnClickListener(null);
    qaLayout = null;
    receiptLayout.setOnClickListener(null);
    receiptLayout = null;
    giveGoodsLayout.setOnClickListener(null);
    giveGoodsLayout = null;
    cargoLayout.setOnClickListener(null);
    cargoLayout = null;
  }
}
