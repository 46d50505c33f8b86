package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

/**
 * Both left_last and cart clicks go to the same onClick, which has to branch on the view id.
 */
public final class GiftListActivity_ViewBinding implements Unbinder {
  private GiftListActivity target;

  private View leftLastView;

  private View cartView;

  public GiftListActivity_ViewBinding(final GiftListActivity target, View source) {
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
    // Clearing target first makes a repeated unbind throw instead of running the detach twice.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    leftLastView.setOnClickListener(null);
    leftLastView = null;
    cartView.setOnClickListener(null);
    cartView = null;
  }
}
