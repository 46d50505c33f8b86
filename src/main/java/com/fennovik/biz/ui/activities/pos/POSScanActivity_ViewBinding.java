package com.fennovik.biz.ui.activities.pos;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

/**
 * Routes clicks on four POSScanActivity views to its single onClick. unbind() reverses this once.
 */
public final class POSScanActivity_ViewBinding implements Unbinder {
  private POSScanActivity target;

  private View clickView1;

  private View clickView2;

  private View clickView3;

  private View clickView4;

  /**
   * The four listeners share one handler, so onClick must branch on the clicked view.
   */
  public POSScanActivity_ViewBinding(final POSScanActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, R.id.retailWholeOrderBtn, "method 'onClick'");
    clickView1 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.isAny, "method 'onClick'");
    clickView2 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.isBarCode, "method 'onClick'");
    clickView3 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.isProAct, "method 'onClick'");
    clickView4 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeat call stops here instead of failing on the already nulled clickView1.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the view's path back to the activity.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
  }
}
