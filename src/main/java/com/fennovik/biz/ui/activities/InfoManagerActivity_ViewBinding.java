package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

/**
 * Only the left_last click is bound; the activity exposes no bound fields.
 */
public final class InfoManagerActivity_ViewBinding implements Unbinder {
  private InfoManagerActivity target;

  private View leftLastView;

  public InfoManagerActivity_ViewBinding(final InfoManagerActivity target, View source) {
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
  }

  @Override
  public void unbind() {
    // Guard and clear first so a repeated unbind throws instead of dereferencing a null view.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    leftLastView.setOnClickListener(null);
    leftLastView = null;
  }
}
