/*
 * Connects four views of ProductVerifyActivity (back, verify, cancel and the right-hand view) to
 * the activity's onClick(View) without setting any activity fields. unbind may run once; it
 * detaches each listener and drops the stored views.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.DebouncingOnClickListener;
import l0.Utils;

public final class ProductVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so a repeated unbind can be detected, and cleared on the first one.
   */
  private ProductVerifyActivity target;

  private View backView;

  private View verifyView;

  private View cancelView;

  private View rightView;

  public ProductVerifyActivity_ViewBinding(final ProductVerifyActivity target, View source) {
    this.target = target;

    View view;
    // Each listener passes on the clicked view, so onClick must tell the four apart by id.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify, "method 'onClick'");
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_right, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProductVerifyActivity target = this.target;
    // Throws on a second call because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners releases the inner classes that capture the activity.
    backView.setOnClickListener(null);
    backView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
