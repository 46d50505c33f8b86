/*
 * Wires three toolbar views of ETupOrderActivity, toolbar_back, toolbar_back_2 and toolbar_next,
 * to its single onClick(View), which receives the clicked view. The constructor finds each view in
 * source and keeps it in a field so that unbind can later detach the listener. unbind may run only
 * once, and after it the fields are null.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public class ETupOrderActivity_ViewBinding implements Unbinder {
  private ETupOrderActivity target;

  private View view2131298213;

  private View view2131298214;

  private View view2131298216;

  @UiThread
  public ETupOrderActivity_ViewBinding(final ETupOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, naming
    // "method 'onClick'" in the message, so a layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131298213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back_2, "method 'onClick'");
    view2131298214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_next, "method 'onClick'");
    view2131298216 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131298213.setOnClickListener(null);
    view2131298213 = null;
    view2131298214.setOnClickListener(null);
    view2131298214 = null;
    view2131298216.setOnClickListener(null);
    view2131298216 = null;
  }
}
