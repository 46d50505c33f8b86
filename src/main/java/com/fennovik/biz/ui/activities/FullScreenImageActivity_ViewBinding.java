/*
 * Attaches debounced click listeners to FullScreenImageActivity's back view and album-save button.
 * It keeps each view in a field so unbind can detach it later.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds only click handlers: afs_back and saveToAlbumBtn both call onClick, so it must branch on the view
 * id.
 */
public final class FullScreenImageActivity_ViewBinding implements Unbinder {
  private FullScreenImageActivity target;

  private View closeView;

  private View shareIconView;

  public FullScreenImageActivity_ViewBinding(final FullScreenImageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.afs_back, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveToAlbumBtn, "method 'onClick'");
    shareIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // No activity fields are set, so unbind only checks and clears target and then removes the two
    // listeners; a repeat call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener releases the captured activity from the view.
    closeView.setOnClickListener(null);
    closeView = null;
    shareIconView.setOnClickListener(null);
    shareIconView = null;
  }
}
