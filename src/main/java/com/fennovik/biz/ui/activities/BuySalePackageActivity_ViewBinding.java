/*
 * Binds a BuySalePackageActivity's toolbar back button, time selector and error-reload image to
 * its onClick, and clears them in unbind. All three listeners forward to the same method. Under
 * ButterKnife's debouncing, one accepted click blocks clicks on any other debounced view until its
 * posted re-enable runs.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/** Routes the clicks of BuySalePackageActivity's @OnClick ids to its onClick. */
public final class BuySalePackageActivity_ViewBinding implements Unbinder {
  private BuySalePackageActivity target;

  private View viewToolbarBack;

  private View viewTimeSelect;

  /**
   * Reference to the reload image, kept so unbind can null its listener; it is null after unbind.
   */
  private View viewImageErrorReload;

  public BuySalePackageActivity_ViewBinding(final BuySalePackageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_select, "method 'onClick'");
    viewTimeSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is looked up last, so if image_error_reload is absent, the two earlier views keep
    // their listeners while the exception propagates.
    view = Utils.findRequiredView(source, R.id.image_error_reload, "method 'onClick'");
    viewImageErrorReload = view;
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

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewTimeSelect.setOnClickListener(null);
    viewTimeSelect = null;
    viewImageErrorReload.setOnClickListener(null);
    viewImageErrorReload = null;
  }
}
