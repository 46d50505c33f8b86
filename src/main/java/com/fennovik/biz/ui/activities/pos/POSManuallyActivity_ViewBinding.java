/*
 * Attaches debounced listeners for POSManuallyActivity in a fixed sequence and keeps every
 * looked-up view in a field of this binding, so unbind can later set each listener back to null.
 * Construction needs a view tree holding all seven ids and stops with an exception at the first
 * missing one. unbind is allowed once.
 */
package com.fennovik.biz.ui.activities.pos;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Routes seven clicks of POSManuallyActivity, the toolbar's back and next and the five entry rows,
 * to its one onClick. No target fields are bound.
 */
public final class POSManuallyActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. The anonymous listeners do not read this field; they use the constructor's
   * final parameter.
   */
  private POSManuallyActivity target;

  private View backView;

  private View nextView;

  /**
   * productBackArrowView through productCloseArrowView hold, in turn, member_promotion,
   * add_product, suit_product, customization_product and exchange_product.
   */
  private View productBackArrowView;

  private View productNextArrowView;

  private View productLastArrowView;

  private View productFirstArrowView;

  private View productCloseArrowView;

  public POSManuallyActivity_ViewBinding(final POSManuallyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    backView = view;
    // All seven views share DebouncingOnClickListener's single enabled flag, which drops taps
    // until its posted reset runs, so onClick sees at most one click per reset across all of them.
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
    // member_promotion is the first of the five rows; a layout lacking it throws here, after
    // toolbar_back and toolbar_next already have listeners.
    view = Utils.findRequiredView(source, R.id.member_promotion, "method 'onClick'");
    productBackArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_product, "method 'onClick'");
    productNextArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.suit_product, "method 'onClick'");
    productLastArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customization_product, "method 'onClick'");
    productFirstArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_product, "method 'onClick'");
    productCloseArrowView = view;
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
    // Set to null before the listeners are cleared, so calling unbind again throws instead of
    // dereferencing the nulled view fields.
    target = null;


    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    productBackArrowView.setOnClickListener(null);
    productBackArrowView = null;
    productNextArrowView.setOnClickListener(null);
    productNextArrowView = null;
    productLastArrowView.setOnClickListener(null);
    productLastArrowView = null;
    productFirstArrowView.setOnClickListener(null);
    productFirstArrowView = null;
    productCloseArrowView.setOnClickListener(null);
    productCloseArrowView = null;
  }
}
