/*
 * Binds three views of a BillDetailActivity (the toolbar back button, the toolbar's right image
 * and submit) so their clicks reach the activity's onClick, and unbinds them in unbind. The
 * constructor looks up each view and gives it its own debouncing listener. unbind may be called
 * once, and it clears them in the same order.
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
public final class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  private View viewToolbarBack;

  private View viewToolbarRightImage;

  private View viewSubmit;

  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.toolbar_right_image, "method 'onClick'");
    viewToolbarRightImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // If submit is missing, findRequiredView throws here after the two toolbar views already have
    // listeners, and no binding object is returned that could unbind them.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewToolbarRightImage.setOnClickListener(null);
    viewToolbarRightImage = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
