package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

/**
 * The screen finds its views itself and has no ButterKnife fields or handlers: nothing to bind
 * and nothing to detach.
 */
public class SaleEnterScanCouponActivity_ViewBinding implements Unbinder {
  private SaleEnterScanCouponActivity target;

  public SaleEnterScanCouponActivity_ViewBinding(SaleEnterScanCouponActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared so any later unbind call fails at the check above.
    this.target = null;
  }
}
