/*
 * Wires the toolbar back view and the toolbar right image to the activity's single onClick
 * handler, keeping both views so unbind can detach their listeners.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class FMSActivity_ViewBinding implements Unbinder {
  private FMSActivity target;

  private View titleLeftView;

  private View rightImageView;

  public FMSActivity_ViewBinding(final FMSActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    titleLeftView = view;
    // Both views share target.onClick, so the handler must tell them apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_image, "method 'onClick'");
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw; the listeners are then removed so the
    // views no longer reference the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    rightImageView.setOnClickListener(null);
    rightImageView = null;
  }
}
