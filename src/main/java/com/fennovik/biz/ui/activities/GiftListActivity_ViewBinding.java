/*
 * Attaches debounced listeners to GiftListActivity's toolbar back and refresh views. Both forward
 * to its onClick, which has to tell them apart by view id; no activity fields are bound.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class GiftListActivity_ViewBinding implements Unbinder {
  private GiftListActivity target;

  private View leftLastView;

  private View cartView;

  public GiftListActivity_ViewBinding(final GiftListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    leftLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_refresh, "method 'onClick'");
    // The refresh view is kept in the field named cartView, which exists only so unbind can remove
    // this listener.
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second unbind. target is cleared before the listeners, so a repeat call
    // throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    leftLastView.setOnClickListener(null);
    leftLastView = null;
    cartView.setOnClickListener(null);
    cartView = null;
  }
}
