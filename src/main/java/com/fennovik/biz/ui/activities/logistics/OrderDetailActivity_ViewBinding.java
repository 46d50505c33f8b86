/*
 * Binds the single toolbar_back view of an OrderDetailActivity to its onClick through a debouncing
 * listener, and removes that listener in unbind, which may run only once.
 */
package com.fennovik.biz.ui.activities.logistics;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View view2131298213;

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131298213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The anonymous listener holds the activity through the captured target, so detaching it drops
    // the view's path to the activity.
    view2131298213.setOnClickListener(null);
    view2131298213 = null;
  }
}
