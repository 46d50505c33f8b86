package com.fennovik.biz.ui.activities.pass;

import android.view.View;

import butterknife.Unbinder;

import l0.b_2;
import l0.c_2;

/**
 * Binds one click view to the activity's onClick and keeps it so unbind can remove the listener.
 */
public final class FirstOrderActivity_ViewBinding implements Unbinder {
  private FirstOrderActivity target;

  private View view2131298213;

  public FirstOrderActivity_ViewBinding(final FirstOrderActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, 2131298213, "method 'onClick'");
    view2131298213 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws IllegalStateException instead of reaching the nulled view field.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131298213.setOnClickListener(null);
    view2131298213 = null;
  }
}
