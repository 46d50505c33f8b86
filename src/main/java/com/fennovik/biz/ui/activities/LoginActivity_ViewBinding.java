/*
 * Connects LoginActivity's trouble and loginBtn views to its onClick through debounced listeners.
 * unbind removes them again, so the views stop holding the activity.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * trouble and loginBtn share one onClick; nothing is bound as a field.
 */
public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View textForgetView;

  private View buttonLoginView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.trouble, "method 'onClick'");
    textForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "method 'onClick'");
    buttonLoginView = view;
    // Debouncing means a second tap on the login button that arrives before the first has been
    // handled does not call onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, because the first call already cleared target.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    textForgetView.setOnClickListener(null);
    textForgetView = null;
    buttonLoginView.setOnClickListener(null);
    buttonLoginView = null;
  }
}
