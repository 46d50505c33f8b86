/*
 * Wires WorkOrderEditActivity's woCommitBtn to the activity's onClick(View) through a debounced
 * listener, and unwires it in unbind().
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * WorkOrderEditActivity's @OnClick views (woCommitBtn), all sent to its onClick.
 */
public final class WorkOrderEditActivity_ViewBinding implements Unbinder {
  private WorkOrderEditActivity target;

  private View woCommitBtnView;

  public WorkOrderEditActivity_ViewBinding(final WorkOrderEditActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the binding is built if source has no woCommitBtn.
    view = Utils.findRequiredView(source, R.id.woCommitBtn, "method 'onClick'");
    woCommitBtnView = view;
    // The debouncing drops a second tap that lands before the first has been dispatched, so a
    // quick double tap yields one call.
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

    woCommitBtnView.setOnClickListener(null);
    woCommitBtnView = null;
  }
}
