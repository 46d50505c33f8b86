/*
 * Connects a CoinGiftActivity's toolbar back button to its onClick and disconnects it in unbind;
 * only that one view is bound.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/** Routes the clicks of CoinGiftActivity's @OnClick ids to its onClick. */
public final class CoinGiftActivity_ViewBinding implements Unbinder {
  private CoinGiftActivity target;

  private View viewToolbarBack;

  /**
   * source is the view tree searched for toolbar_back; target receives the clicks.
   */
  public CoinGiftActivity_ViewBinding(final CoinGiftActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if unbind already ran, since target is then null and the view reference is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
