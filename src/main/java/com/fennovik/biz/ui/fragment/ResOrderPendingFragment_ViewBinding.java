package com.fennovik.biz.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * error_tv is wired only for clicks and never assigned to a target field, so unbind has no
 * target fields to null.
 */
public final class ResOrderPendingFragment_ViewBinding implements Unbinder {
  private ResOrderPendingFragment target;

  private View errorLayoutView;

  public ResOrderPendingFragment_ViewBinding(final ResOrderPendingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.error_tv, "method 'onClick'");
    errorLayoutView = view;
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

    // The listener captures target. Removing it stops the view from holding the fragment.
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
  }
}
