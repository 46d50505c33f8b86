/*
 * Routes taps on select_one and select_two in StaffInfoSelectActivity's layout to the activity's
 * onClick, debounced. unbind clears both listeners and throws if run twice.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class StaffInfoSelectActivity_ViewBinding implements Unbinder {
  private StaffInfoSelectActivity target;

  /**
   * Holds select_one; shopView holds select_two.
   */
  private View personView;

  private View shopView;

  public StaffInfoSelectActivity_ViewBinding(final StaffInfoSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.select_one, "method 'onClick'");
    personView = view;
    // Both listeners call the same onClick, so v is the only thing that tells select_one from
    // select_two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_two, "method 'onClick'");
    shopView = view;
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
    target = null;

    personView.setOnClickListener(null);
    personView = null;
    shopView.setOnClickListener(null);
    shopView = null;
  }
}
