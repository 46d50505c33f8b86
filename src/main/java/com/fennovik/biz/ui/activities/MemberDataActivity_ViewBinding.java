/*
 * ripple_back, form_date and to_date are each found in source and given a debounced listener that
 * calls target.onClick with the clicked view. unbind clears target first, so it works only once,
 * and then it removes the three listeners in binding order.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/** Routes the clicks of MemberDataActivity's @OnClick ids to its onClick. */
public final class MemberDataActivity_ViewBinding implements Unbinder {
  private MemberDataActivity target;

  private View viewRippleBack;

  private View viewFormDate;

  private View viewToDate;

  public MemberDataActivity_ViewBinding(final MemberDataActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ripple_back, "method 'onClick'");
    viewRippleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.form_date, "method 'onClick'");
    viewFormDate = view;
    // Debouncing is shared across listeners, so tapping form_date and to_date in quick succession
    // delivers only the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_date, "method 'onClick'");
    viewToDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Dropping the listeners ends the views' hold on the activity captured in each listener.
    viewRippleBack.setOnClickListener(null);
    viewRippleBack = null;
    viewFormDate.setOnClickListener(null);
    viewFormDate = null;
    viewToDate.setOnClickListener(null);
    viewToDate = null;
  }
}
