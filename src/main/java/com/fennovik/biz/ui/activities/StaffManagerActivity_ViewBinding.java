/*
 * Binds toolbar_back, toolbar_next and error_retry from StaffManagerActivity's layout to its
 * onClick with debouncing listeners, and removes them on unbind. All three ids must be present in
 * source, or construction throws.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class StaffManagerActivity_ViewBinding implements Unbinder {
  private StaffManagerActivity target;

  private View returnView;

  /**
   * safeView holds toolbar_next and addView holds error_retry.
   */
  private View safeView;

  private View addView;

  public StaffManagerActivity_ViewBinding(final StaffManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_next, "method 'onClick'");
    safeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredView does not check visibility, so a hidden error_retry still binds, but an
    // absent one throws.
    view = Utils.findRequiredView(source, R.id.error_retry, "method 'onClick'");
    addView = view;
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

    returnView.setOnClickListener(null);
    returnView = null;
    safeView.setOnClickListener(null);
    safeView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
