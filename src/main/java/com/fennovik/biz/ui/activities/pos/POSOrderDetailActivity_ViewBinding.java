/*
 * Connects five views of POSOrderDetailActivity (toolbarBack, cancelOrderBtn, allOrderAfterBtn,
 * cashCheckOutBtn and copyOrderCodeTV) to its onClick with debounced listeners. Each view is kept
 * so unbind can take its listener off. No activity fields are set.
 */
package com.fennovik.biz.ui.activities.pos;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class POSOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between the constructor and unbind.
   */
  private POSOrderDetailActivity target;

  private View backView;

  private View creditButtonView;

  private View notEnoughView;

  private View outOfDateView;

  private View refundView;

  public POSOrderDetailActivity_ViewBinding(final POSOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbarBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field that receives each view is named independently of its id: cancelOrderBtn lands in
    // creditButtonView, cashCheckOutBtn in outOfDateView and copyOrderCodeTV in refundView.
    view = Utils.findRequiredView(source, R.id.cancelOrderBtn, "method 'onClick'");
    creditButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.allOrderAfterBtn, "method 'onClick'");
    notEnoughView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashCheckOutBtn, "method 'onClick'");
    outOfDateView = view;
    // With the shared debounce, a second tap on cashCheckOutBtn before the posted reset runs is
    // dropped, so onClick is not entered twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyOrderCodeTV, "method 'onClick'");
    refundView = view;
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
    // Nulling target first turns any second call into an IllegalStateException rather than a
    // NullPointerException on the cleared view fields.
    target = null;


    backView.setOnClickListener(null);
    backView = null;
    creditButtonView.setOnClickListener(null);
    creditButtonView = null;
    notEnoughView.setOnClickListener(null);
    notEnoughView = null;
    outOfDateView.setOnClickListener(null);
    outOfDateView = null;
    refundView.setOnClickListener(null);
    refundView = null;
  }
}
