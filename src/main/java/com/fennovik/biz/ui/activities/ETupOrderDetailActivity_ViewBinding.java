/*
 * Connects nine views of ETupOrderDetailActivity to its one onClick(View): express_click,
 * check_logistics_rl, copyBtn, pay_serial_no, advance_pay_serial_no, rest_pay_serial_no,
 * group_number, invitate_group_ll and toolbar_back. The constructor looks up each view in source,
 * stores it in its own field and gives it a listener that forwards the click. unbind undoes this
 * in the same order and nulls target first, so a second unbind throws.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public class ETupOrderDetailActivity_ViewBinding implements Unbinder {
  private ETupOrderDetailActivity target;

  /**
   * Each view field is kept only so that unbind can remove its listener; the fields are non-null
   * from the end of the constructor until unbind.
   */
  private View view2131296860;

  private View viewcheck_logistics_rl;

  private View view2131296672;

  private View viewpay_serial_no;

  private View viewadvance_pay_serial_no;

  private View viewrest_pay_serial_no;

  private View viewgroup_number;

  private View viewinvitate_group_ll;

  private View view2131298213;

  @UiThread
  public ETupOrderDetailActivity_ViewBinding(final ETupOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.express_click, "method 'onClick'");
    view2131296860 = view;
    // DebouncingOnClickListener calls doClick only when no other debounced click is still pending
    // on the main thread, so a double tap on one of these views, or on two of them, reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, which is the only thing onClick gets to tell the nine
        // sources apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_logistics_rl, "method 'onClick'");
    viewcheck_logistics_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyBtn, "method 'onClick'");
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_serial_no, "method 'onClick'");
    viewpay_serial_no = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advance_pay_serial_no, "method 'onClick'");
    viewadvance_pay_serial_no = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rest_pay_serial_no, "method 'onClick'");
    viewrest_pay_serial_no = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_number, "method 'onClick'");
    viewgroup_number = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitate_group_ll, "method 'onClick'");
    viewinvitate_group_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131298213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The null check makes unbind one-shot. target is cleared before any view, so a second call
    // fails here rather than with a NullPointerException on the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners capture the constructor's final target parameter, not the field, so clearing
    // each listener is what stops the views from referencing the activity.
    view2131296860.setOnClickListener(null);
    view2131296860 = null;
    viewcheck_logistics_rl.setOnClickListener(null);
    viewcheck_logistics_rl = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    viewpay_serial_no.setOnClickListener(null);
    viewpay_serial_no = null;
    viewadvance_pay_serial_no.setOnClickListener(null);
    viewadvance_pay_serial_no = null;
    viewrest_pay_serial_no.setOnClickListener(null);
    viewrest_pay_serial_no = null;
    viewgroup_number.setOnClickListener(null);
    viewgroup_number = null;
    viewinvitate_group_ll.setOnClickListener(null);
    viewinvitate_group_ll = null;
    view2131298213.setOnClickListener(null);
    view2131298213 = null;
  }
}
