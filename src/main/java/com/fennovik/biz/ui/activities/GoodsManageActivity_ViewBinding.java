package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

/**
 * Routes left_last and cart clicks to one onClick; no fields are bound on the activity.
 */
public final class GoodsManageActivity_ViewBinding implements Unbinder {
  private GoodsManageActivity target;

  private View leftLastView;

  private View cartView;

  public GoodsManageActivity_ViewBinding(final GoodsManageActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, R.id.left_last, "method 'onClick'");
    leftLastView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.cart, "method 'onClick'");
    cartView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, since the first one already nulled target and the view fields.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    leftLastView.setOnClickListener(null);
    leftLastView = null;
    cartView.setOnClickListener(null);
    cartView = null;
  }
}
