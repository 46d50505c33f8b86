/*
 * Wires a ContractMenuActivity's toolbar back button to its onClick and unwires it in unbind,
 * which may run only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * ContractMenuActivity's @OnClick views (toolbar_back), all sent to its onClick.
 */
public final class ContractMenuActivity_ViewBinding implements Unbinder {
  private ContractMenuActivity target;

  private View toolbarBackView;

  public ContractMenuActivity_ViewBinding(final ContractMenuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    toolbarBackView = view;
    // DebouncingOnClickListener calls doClick only if no debounced click was accepted since its
    // posted re-enable last ran; doClick then passes the clicked view to target.onClick.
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

    // The listener is cleared first, then the reference, so the view no longer calls into the
    // activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
