/*
 * Butter Knife binding for ETupOrderFragment that binds no fields: the constructor finds ll_nodata
 * in source and passes its debounced clicks to the fragment's onClick, keeping the view only so
 * unbind can detach that listener and release both references.
 */
package com.fennovik.biz.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ETupOrderFragment_ViewBinding implements Unbinder {
  private ETupOrderFragment target;

  private View clickView;

  public ETupOrderFragment_ViewBinding(final ETupOrderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_nodata, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Remove the listener so clicks on ll_nodata stop reaching onClick of the released fragment.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
