/*
 * Links backIV and five views with ids pendingOrderCV, pendingAfterSaleCV, shippedCV, waitPayCV
 * and accountCV to RetailOrderActivity's onClick, then detaches them on unbind. For each id in
 * turn the constructor finds the view in source, records it in the next clickView field and sets a
 * debouncing listener. unbind must follow construction and run once; it releases the target, every
 * listener and every recorded view.
 */
package com.fennovik.biz.ui.activities.pos;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RetailOrderActivity_ViewBinding implements Unbinder {
  private RetailOrderActivity target;

  /**
   * Field numbers match binding order: clickView2 is pendingOrderCV and clickView6 is accountCV.
   */
  private View clickView1;

  private View clickView2;

  private View clickView3;

  private View clickView4;

  private View clickView5;

  private View clickView6;

  public RetailOrderActivity_ViewBinding(final RetailOrderActivity target, View source) {
    this.target = target;

    View view;
    // Throws when backIV is absent from source, in which case no later view is bound.
    view = Utils.findRequiredView(source, R.id.backIV, "method 'onClick'");
    clickView1 = view;
    // The debounce lets the first of several quick taps through and ignores the rest until the
    // listener resets itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pendingOrderCV, "method 'onClick'");
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pendingAfterSaleCV, "method 'onClick'");
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shippedCV, "method 'onClick'");
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.waitPayCV, "method 'onClick'");
    clickView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountCV, "method 'onClick'");
    clickView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the activity reference that each anonymous listener captured.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
    clickView6.setOnClickListener(null);
    clickView6 = null;
  }
}
