/*
 * Binds WalletWebActivity's toolbar_click_close and toolbar_back views to its onClick(View), each
 * through a debounced listener, and undoes both bindings in unbind().
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public class WalletWebActivity_ViewBinding implements Unbinder {
  private WalletWebActivity target;

  private View viewtoolbar_click_close;

  private View viewtoolbar_back;

  @UiThread
  public WalletWebActivity_ViewBinding(final WalletWebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_click_close, "method 'onClick'");
    viewtoolbar_click_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    viewtoolbar_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewtoolbar_click_close.setOnClickListener(null);
    viewtoolbar_click_close = null;
    viewtoolbar_back.setOnClickListener(null);
    viewtoolbar_back = null;
  }
}
