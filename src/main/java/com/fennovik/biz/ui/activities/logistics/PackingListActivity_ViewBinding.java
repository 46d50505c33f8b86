package com.fennovik.biz.ui.activities.logistics;

import android.view.View;

import butterknife.Unbinder;

import l0.b_2;
import l0.c_2;

/**
 * Holds four click views so unbind can detach each listener it set.
 */
public final class PackingListActivity_ViewBinding implements Unbinder {
  private PackingListActivity target;

  private View view2131298213;

  private View view2131296852;

  private View view2131298116;

  private View view2131298123;

  public PackingListActivity_ViewBinding(final PackingListActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, 2131298213, "method 'onClick'");
    view2131298213 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        // Each listener reaches the activity through the captured constructor argument. Only
        // setOnClickListener(null) in unbind releases it.
        target.onClick(v);
      }
    });
    view = c_2.b(source, 2131296852, "method 'onClick'");
    view2131296852 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, 2131298116, "method 'onClick'");
    view2131298116 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, 2131298123, "method 'onClick'");
    view2131298123 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws instead of dereferencing the nulled fields.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131298213.setOnClickListener(null);
    view2131298213 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131298116.setOnClickListener(null);
    view2131298116 = null;
    view2131298123.setOnClickListener(null);
    view2131298123 = null;
  }
}
