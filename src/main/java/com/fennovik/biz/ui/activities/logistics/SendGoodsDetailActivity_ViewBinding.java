/*
 * Wires the back and toolbar_next views of a SendGoodsDetailActivity to its onClick through
 * debounced listeners, and removes both listeners in an unbind that may run only once.
 */
package com.fennovik.biz.ui.activities.logistics;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SendGoodsDetailActivity_ViewBinding implements Unbinder {
  private SendGoodsDetailActivity target;

  private View view2131298213;

  private View view2131298216;

  public SendGoodsDetailActivity_ViewBinding(final SendGoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The view under back is kept in view2131298213 and the one under toolbar_next in
    // view2131298216; these are the pair unbind walks.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131298213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_next, "method 'onClick'");
    view2131298216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the captured activity reference; a repeated unbind has already
    // thrown before this point.
    view2131298213.setOnClickListener(null);
    view2131298213 = null;
    view2131298216.setOnClickListener(null);
    view2131298216 = null;
  }
}
