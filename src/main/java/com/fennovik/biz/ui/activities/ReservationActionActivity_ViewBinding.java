/*
 * Sends clicks on ReservationActionActivity's cancel view to its onClick and removes that listener
 * again on unbind, which throws IllegalStateException if called a second time.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ReservationActionActivity_ViewBinding implements Unbinder {
  private ReservationActionActivity target;

  private View viewBackLayout;

  public ReservationActionActivity_ViewBinding(final ReservationActionActivity target,
      View source) {
    this.target = target;

    View view;
    // The view with id cancel is stored as viewBackLayout; the lookup throws IllegalStateException
    // if source lacks it.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
  }
}
