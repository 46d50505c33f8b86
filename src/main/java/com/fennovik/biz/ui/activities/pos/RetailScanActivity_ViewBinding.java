/*
 * Binds the single toolbar_back view of RetailScanActivity to its onClick through a debouncing
 * listener, and unbind removes it. The id must exist in source, and unbind works only once.
 */
package com.fennovik.biz.ui.activities.pos;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RetailScanActivity_ViewBinding implements Unbinder {
  private RetailScanActivity target;

  /**
   * Held so unbind can clear the listener without another lookup.
   */
  private View clickView1;

  public RetailScanActivity_ViewBinding(final RetailScanActivity target, View source) {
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
  }

  @Override
  public void unbind() {
    // A second call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    clickView1.setOnClickListener(null);
    clickView1 = null;
  }
}
