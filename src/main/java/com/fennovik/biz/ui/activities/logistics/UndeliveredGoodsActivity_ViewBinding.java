package com.fennovik.biz.ui.activities.logistics;

import android.view.View;

import butterknife.Unbinder;

import l0.b_2;
import l0.c_2;

/**
 * Binds four click views, all of them ids also bound by OrderListActivity_ViewBinding, to one
 * onClick.
 */
public final class UndeliveredGoodsActivity_ViewBinding implements Unbinder {
  private UndeliveredGoodsActivity target;

  private View view2131298213;

  private View view2131297597;

  private View view2131296958;

  private View view2131296948;

  public UndeliveredGoodsActivity_ViewBinding(final UndeliveredGoodsActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, 2131298213, "method 'onClick'");
    view2131298213 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        // This calls the captured constructor argument, so the activity stays reachable from the
        // view until unbind clears the listener.
        target.onClick(v);
      }
    });
    view = c_2.b(source, 2131297597, "method 'onClick'");
    view2131297597 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, 2131296958, "method 'onClick'");
    view2131296958 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, 2131296948, "method 'onClick'");
    view2131296948 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before touching the already-null view fields.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131298213.setOnClickListener(null);
    view2131298213 = null;
    view2131297597.setOnClickListener(null);
    view2131297597 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
  }
}
