/*
 * Connects SplashActivity's splash_skip_button to the activity's onClick through a debouncing
 * listener, and removes it in unbind, which may run only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View skipView;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.splash_skip_button, "method 'onClick'");
    skipView = view;
    // The anonymous listener holds the activity through the captured target, so the activity stays
    // reachable from the button until unbind clears the listener.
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

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
