/*
 * Routes clicks on three views of AfterManuallyActivity (toolbar_left_image, toolbar_right_text
 * and ib_add_code) to its single onClick, which has to tell them apart by the view passed in. No
 * fields of the activity are bound.
 */
package com.fennovik.biz.ui.activities.pos;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class AfterManuallyActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings were already released.
   */
  private AfterManuallyActivity target;

  private View backView;

  private View nextView;

  private View continueBtnView;

  public AfterManuallyActivity_ViewBinding(final AfterManuallyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws before any later view gets its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_left_image, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_text, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_add_code, "method 'onClick'");
    continueBtnView = view;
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
    // Nothing was written into the activity, so unbind only has to drop the three listeners.
    target = null;


    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
  }
}
