/*
 * Forwards clicks on backIv, copyBtn and submitBtn to AfterOrderActivity.onClick through debounced
 * listeners, and keeps each view so unbind can detach it. The activity gets no view fields from
 * here.
 */
package com.fennovik.biz.ui.activities.pos;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class AfterOrderActivity_ViewBinding implements Unbinder {
  private AfterOrderActivity target;

  private View backView;

  private View continueBtnView;

  private View creditButtonView;

  public AfterOrderActivity_ViewBinding(final AfterOrderActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in order. If copyBtn or submitBtn is absent, the constructor throws while backIv
    // keeps a live listener.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    backView = view;
    // The listener captures target from the parameter, so it stays usable after the field is
    // nulled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyBtn, "method 'onClick'");
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
    creditButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    backView.setOnClickListener(null);
    backView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    creditButtonView.setOnClickListener(null);
    creditButtonView = null;
  }
}
