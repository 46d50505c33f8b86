package com.fennovik.biz.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

public final class ETupOrderFragment_ViewBinding implements Unbinder {
  private ETupOrderFragment target;

  private View clickView;

  public ETupOrderFragment_ViewBinding(final ETupOrderFragment target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, R.id.rl_hid, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Remove the listener so clicks on rl_hid stop reaching onClick of the released fragment.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
