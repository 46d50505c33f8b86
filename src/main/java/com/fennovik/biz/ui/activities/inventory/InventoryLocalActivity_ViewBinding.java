/*
 * Binds the toolbar back button and fifteen other views of InventoryLocalActivity to the
 * activity's single onClick, and removes those bindings in unbind. Each binding takes three steps
 * in the constructor: find the view under source by ID, store it, and attach a debouncing listener
 * that forwards the view. Each takes two steps in unbind: detach, then null. A missing ID stops
 * the constructor with an exception, and unbind works only once, since it nulls target and checks
 * it on entry.
 */
package com.fennovik.biz.ui.activities.inventory;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class InventoryLocalActivity_ViewBinding implements Unbinder {
  /**
   * Set for the lifetime of the binding; unbind nulls it as its first action after the check.
   */
  private InventoryLocalActivity target;

  private View toggleTopBar;

  /**
   * Holds R.id.inventory_clear_img; field names here do not tell which view a field holds, only
   * the assignment in the constructor does.
   */
  private View itemSaleReturnTextView;

  private View itemQaTextView;

  private View itemSaleTextView;

  private View itemReceiptTextView;

  private View accountDateButton2;

  private View timeDimenButton;

  private View timeFilterButton;

  private View timePeriodButton;

  private View timePeriodLeftImageview;

  private View timePeriodRightImageview;

  private View dimenI;

  private View dimenII;

  private View dimenIII;

  private View dimenEvaluateImageI;

  private View dimenEvaluateImageII;

  public InventoryLocalActivity_ViewBinding(final InventoryLocalActivity target, View source) {
    this.target = target;

    View view;
    // toolbar_back is looked up first, so a layout without it fails before any listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    toggleTopBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inventory_clear_img, "method 'onClick'");
    itemSaleReturnTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    itemQaTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // R.id.et_input gets the same click forwarding as the buttons; setOnClickListener is defined
    // on View, so any view type can be bound this way.
    view = Utils.findRequiredView(source, R.id.et_input, "method 'onClick'");
    itemSaleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScreen, "method 'onClick'");
    itemReceiptTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // KeyProduct_1 is stored in accountDateButton2, and the three cateTitle IDs that follow go to
    // timeDimenButton, timeFilterButton and timePeriodButton in that order.
    view = Utils.findRequiredView(source, R.id.KeyProduct_1, "method 'onClick'");
    accountDateButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each cateTitle view gets its own listener instance; they share behavior only through
    // target.onClick, and if any one of the three is absent, construction throws.
    view = Utils.findRequiredView(source, R.id.cateTitle1, "method 'onClick'");
    timeDimenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cateTitle2, "method 'onClick'");
    timeFilterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cateTitle3, "method 'onClick'");
    timePeriodButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The filter reset and confirm buttons are separate bindings with separate listeners, even
    // though both end in the same onClick.
    view = Utils.findRequiredView(source, R.id.tvReset, "method 'onClick'");
    timePeriodLeftImageview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
    timePeriodRightImageview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three stock-sign buttons and the two product types are bound one by one. Each needs its own
    // matching step in unbind.
    view = Utils.findRequiredView(source, R.id.numGreaterBtn, "method 'onClick'");
    // numGreaterBtn, numEqualBtn and numLessBtn land in dimenI, dimenII and dimenIII; productType1
    // and productType2 go to dimenEvaluateImageI and dimenEvaluateImageII.
    dimenI = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.numEqualBtn, "method 'onClick'");
    dimenII = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.numLessBtn, "method 'onClick'");
    dimenIII = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.productType1, "method 'onClick'");
    dimenEvaluateImageI = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.productType2, "method 'onClick'");
    dimenEvaluateImageII = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The last forward; after this the constructor returns with all sixteen fields non-null.
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws here, before touching any field that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the anonymous class that captured the activity, so the view no
    // longer keeps it reachable; nulling the field drops the binder's own reference to the view.
    toggleTopBar.setOnClickListener(null);
    toggleTopBar = null;
    itemSaleReturnTextView.setOnClickListener(null);
    itemSaleReturnTextView = null;
    itemQaTextView.setOnClickListener(null);
    itemQaTextView = null;
    itemSaleTextView.setOnClickListener(null);
    itemSaleTextView = null;
    itemReceiptTextView.setOnClickListener(null);
    itemReceiptTextView = null;
    accountDateButton2.setOnClickListener(null);
    accountDateButton2 = null;
    timeDimenButton.setOnClickListener(null);
    timeDimenButton = null;
    timeFilterButton.setOnClickListener(null);
    timeFilterButton = null;
    timePeriodButton.setOnClickListener(null);
    timePeriodButton = null;
    timePeriodLeftImageview.setOnClickListener(null);
    timePeriodLeftImageview = null;
    timePeriodRightImageview.setOnClickListener(null);
    timePeriodRightImageview = null;
    dimenI.setOnClickListener(null);
    dimenI = null;
    dimenII.setOnClickListener(null);
    dimenII = null;
    dimenIII.setOnClickListener(null);
    dimenIII = null;
    dimenEvaluateImageI.setOnClickListener(null);
    dimenEvaluateImageI = null;
    // These pairs follow constructor order one to one, so comparing the two lists shows any view
    // that is bound but not released.
    dimenEvaluateImageII.setOnClickListener(null);
    dimenEvaluateImageII = null;
  }
}
