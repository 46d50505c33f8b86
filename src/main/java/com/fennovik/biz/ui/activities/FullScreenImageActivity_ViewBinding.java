package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

/**
 * Binds only click handlers: close and shareIcon both call onClick, so it must branch on the view
 * id.
 */
public final class FullScreenImageActivity_ViewBinding implements Unbinder {
  private FullScreenImageActivity target;

  private View closeView;

  private View shareIconView;

  public FullScreenImageActivity_ViewBinding(final FullScreenImageActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, R.id.close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.shareIcon, "method 'onClick'");
    shareIconView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // No target fields are bound here, so unbind only guards against a second call and detaches
    // the listeners.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    shareIconView.setOnClickListener(null);
    shareIconView = null;
  }
}
