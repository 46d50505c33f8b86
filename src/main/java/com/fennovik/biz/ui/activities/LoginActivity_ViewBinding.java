package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

/**
 * text_forget and button_login share one onClick; nothing is bound as a field.
 */
public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View textForgetView;

  private View buttonLoginView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, R.id.text_forget, "method 'onClick'");
    textForgetView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.button_login, "method 'onClick'");
    buttonLoginView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The listeners capture target, so they are removed here to stop the views keeping the
    // activity reachable.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    textForgetView.setOnClickListener(null);
    textForgetView = null;
    buttonLoginView.setOnClickListener(null);
    buttonLoginView = null;
  }
}
