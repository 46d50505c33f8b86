/*
 * Routes clicks on a BillListActivity's toolbar back button and retry button to its onClick,
 * passing the clicked view through unchanged, and removes those listeners in unbind.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Written in ButterKnife's generated shape for the screen's @OnClick ids (no binding came with it).
 */
public final class BillListActivity_ViewBinding implements Unbinder {
  private BillListActivity target;

  private View viewToolbarBack;

  /**
   * Kept only so unbind can detach the retry button's listener.
   */
  private View viewBtnRetry;

  public BillListActivity_ViewBinding(final BillListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_retry must exist in source's view tree, or findRequiredView throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target is already null from the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}
