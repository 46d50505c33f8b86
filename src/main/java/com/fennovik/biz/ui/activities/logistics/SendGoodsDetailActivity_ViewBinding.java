package com.fennovik.biz.ui.activities.logistics;

import android.view.View;

import butterknife.Unbinder;

import l0.b_2;
import l0.c_2;

/**
 * Binds two click views. Both go to the activity's single onClick, which has to tell them apart by
 * view id.
 */
public final class SendGoodsDetailActivity_ViewBinding implements Unbinder {
  private SendGoodsDetailActivity target;

  private View view2131298213;

  private View view2131298216;

  public SendGoodsDetailActivity_ViewBinding(final SendGoodsDetailActivity target, View source) {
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
    view = c_2.b(source, 2131298216, "method 'onClick'");
    view2131298216 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131298213.setOnClickListener(null);
    view2131298213 = null;
    view2131298216.setOnClickListener(null);
    view2131298216 = null;
  }
}
