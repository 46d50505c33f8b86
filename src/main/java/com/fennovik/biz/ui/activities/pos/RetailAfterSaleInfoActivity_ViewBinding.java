/*
 * Binds the toolbar_back and infoGoOrderDetailTV views of RetailAfterSaleInfoActivity to its
 * onClick with debouncing listeners, and unbind undoes this. Both ids must be present in source,
 * or the constructor throws.
 */
package com.fennovik.biz.ui.activities.pos;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RetailAfterSaleInfoActivity_ViewBinding implements Unbinder {
  private RetailAfterSaleInfoActivity target;

  /**
   * Kept so unbind can remove the back view's listener; clickView2 covers infoGoOrderDetailTV.
   */
  private View clickView1;

  private View clickView2;

  public RetailAfterSaleInfoActivity_ViewBinding(final RetailAfterSaleInfoActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.infoGoOrderDetailTV, "method 'onClick'");
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeat call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
  }
}
