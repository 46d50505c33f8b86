/*
 * Sends clicks on a BrowserActivity's toolbar back button and toolbar right image to the
 * activity's onClick, and takes the listeners off again in unbind.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Holds the activity and both views only between construction and unbind, which nulls all three.
 */
public final class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  private View backView;

  private View closeView;

  public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right image is stored as closeView; the same onClick receives it, and its id is
    // toolbar_right_image.
    view = Utils.findRequiredView(source, R.id.toolbar_right_image, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
