/*
 * Gives TupFragmentActivity a debounced listener on toolbar_back and removes it again in unbind.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Binds only toolbar_back. Its clicks reach onClick after debouncing.
 */
public final class TupFragmentActivity_ViewBinding implements Unbinder {
  private TupFragmentActivity target;

  private View returnView;

  public TupFragmentActivity_ViewBinding(final TupFragmentActivity target, View source) {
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
  }

  @Override
  public void unbind() {
    // unbind is single-use: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the view's link to the activity, which the anonymous listener
    // captured through the constructor's final target.
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
