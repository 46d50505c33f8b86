/*
 * Hooks four UndeliveredGoodsActivity views (back, organ layout, goods name and goods clear image)
 * to the activity's onClick with debounced listeners. A single allowed unbind undoes that wiring.
 */
package com.fennovik.biz.ui.activities.logistics;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class UndeliveredGoodsActivity_ViewBinding implements Unbinder {
  private UndeliveredGoodsActivity target;

  private View view2131298213;

  /**
   * Holds the view found under organ_layout.
   */
  private View view2131297597;

  private View view2131296958;

  private View view2131296948;

  /**
   * Every id must exist under source. findRequiredView throws on the first one that does not, so
   * the layout has to include all four.
   */
  public UndeliveredGoodsActivity_ViewBinding(final UndeliveredGoodsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131298213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.organ_layout, "method 'onClick'");
    view2131297597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_name_tv, "method 'onClick'");
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_clear_img, "method 'onClick'");
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target signals that unbind already ran, so a second call throws instead of
    // dereferencing null fields.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener captured target, so detaching it is what lets the activity be released while
    // the views remain.
    view2131298213.setOnClickListener(null);
    view2131298213 = null;
    view2131297597.setOnClickListener(null);
    view2131297597 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
  }
}
