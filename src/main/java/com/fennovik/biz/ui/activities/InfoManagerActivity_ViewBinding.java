/*
 * Forwards clicks on InfoManagerActivity's toolbar back view to its onClick and removes that
 * listener in unbind; no other views or fields are bound.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class InfoManagerActivity_ViewBinding implements Unbinder {
  private InfoManagerActivity target;

  private View leftLastView;

  public InfoManagerActivity_ViewBinding(final InfoManagerActivity target, View source) {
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
  }

  @Override
  public void unbind() {
    // A repeated unbind throws, because the first call already set target to null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener lets the activity be collected even if the view outlives it.
    leftLastView.setOnClickListener(null);
    leftLastView = null;
  }
}
