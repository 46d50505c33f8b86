/*
 * Routes taps on toolbar_back_image, chooseLayout, timeRangeTV, toolbar_right_image and scanTV in
 * VerificationRecordActivity's layout to the activity's single onClick(View), passing the tapped
 * view. The constructor binds all five in turn and keeps each in a field for unbind(). unbind()
 * releases the activity and all five views, and it can run once.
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
public final class VerificationRecordActivity_ViewBinding implements Unbinder {
  private VerificationRecordActivity target;

  private View view_toolbar_back_image;

  private View view_chooseLayout;

  private View view_timeRangeTV;

  private View view_toolbar_right_image;

  private View view_scanTV;

  /**
   * A missing id makes findRequiredView throw IllegalStateException with the description "method
   * 'onClick'", so every one of these ids must be in source.
   */
  public VerificationRecordActivity_ViewBinding(final VerificationRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back_image, "method 'onClick'");
    view_toolbar_back_image = view;
    // Each of the five listeners forwards to the same onClick and hands over the tapped view. The
    // debouncing drops a second tap that arrives before the first has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseLayout, "method 'onClick'");
    view_chooseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeRangeTV, "method 'onClick'");
    view_timeRangeTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_image, "method 'onClick'");
    view_toolbar_right_image = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanTV, "method 'onClick'");
    view_scanTV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners come off before the fields are nulled, so no view keeps a path back to the
    // activity.
    view_toolbar_back_image.setOnClickListener(null);
    view_toolbar_back_image = null;
    view_chooseLayout.setOnClickListener(null);
    view_chooseLayout = null;
    view_timeRangeTV.setOnClickListener(null);
    view_timeRangeTV = null;
    view_toolbar_right_image.setOnClickListener(null);
    view_toolbar_right_image = null;
    view_scanTV.setOnClickListener(null);
    view_scanTV = null;
  }
}
