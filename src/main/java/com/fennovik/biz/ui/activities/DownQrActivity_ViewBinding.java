/*
 * Routes clicks on a DownQrActivity's toolbar left return and toolbar right image to its onClick,
 * and removes those listeners in unbind, which must not be called twice.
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
public final class DownQrActivity_ViewBinding implements Unbinder {
  private DownQrActivity target;

  private View viewToolbarLeftReturn;

  /**
   * Null after unbind, like the other two fields.
   */
  private View viewToolbarRightImage;

  public DownQrActivity_ViewBinding(final DownQrActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_return, "method 'onClick'");
    viewToolbarLeftReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both listeners call the same onClick with the view that was clicked, so the right image and
    // the return control share one handler.
    view = Utils.findRequiredView(source, R.id.toolbar_right_image, "method 'onClick'");
    viewToolbarRightImage = view;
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

    // Done in the constructor's order; after this the binding holds no views.
    viewToolbarLeftReturn.setOnClickListener(null);
    viewToolbarLeftReturn = null;
    viewToolbarRightImage.setOnClickListener(null);
    viewToolbarRightImage = null;
  }
}
