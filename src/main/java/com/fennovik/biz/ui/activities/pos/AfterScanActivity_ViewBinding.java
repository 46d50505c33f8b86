/*
 * Connects the toolbar_back and manual views of AfterScanActivity to its onClick with debounced
 * listeners, and detaches them on unbind.
 */
package com.fennovik.biz.ui.activities.pos;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class AfterScanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind throws when it finds null.
   */
  private AfterScanActivity target;

  private View backView;

  private View productCodeView;

  public AfterScanActivity_ViewBinding(final AfterScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The manual view is stored as productCodeView. A missing manual id throws after toolbar_back
    // already has its listener.
    view = Utils.findRequiredView(source, R.id.manual, "method 'onClick'");
    productCodeView = view;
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
    // Cleared first so a repeated unbind throws before touching the already-null view fields.
    target = null;


    backView.setOnClickListener(null);
    backView = null;
    productCodeView.setOnClickListener(null);
    productCodeView = null;
  }
}
