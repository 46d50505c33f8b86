/*
 * Wires six views of a GoodsSearchActivity layout to that activity's onClick and later takes that
 * wiring down again. The constructor looks up each view in the source tree, keeps it in its own
 * field and installs a debouncing listener on it. unbind must run exactly once afterwards and
 * reverses those steps on the same fields.
 */
package com.fennovik.biz.ui.activities.logistics;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity and each view given a click listener, so unbind can detach all six
 * listeners and drop the references.
 */
public final class GoodsSearchActivity_ViewBinding implements Unbinder {
  private GoodsSearchActivity target;

  private View view2131296564;

  private View view2131298268;

  private View view2131296622;

  private View view2131296740;

  private View view2131296838;

  private View view2131296837;

  /**
   * Each lookup throws if the id is absent under source, and the exception message names the
   * binding as "method 'onClick'". If that happens partway through, views found earlier keep their
   * listeners, because no binding object is returned that could unbind them.
   */
  public GoodsSearchActivity_ViewBinding(final GoodsSearchActivity target, View source) {
    this.target = target;

    // All six views forward to the same target.onClick, so onClick has to tell them apart by the
    // clicked view's id.
    View view;
    view = Utils.findRequiredView(source, R.id.backBTN, "method 'onClick'");
    view2131296564 = view;
    // DebouncingOnClickListener drops a click that lands before the main thread runs the re-enable
    // it posts after the previous click. That flag is shared by every such listener, so a fast tap
    // on a second view here is ignored as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteLocalRecordTV, "method 'onClick'");
    view2131298268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_img, "method 'onClick'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.esTabZH, "method 'onClick'");
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.esTabKC, "method 'onClick'");
    view2131296838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.esTabXS, "method 'onClick'");
    view2131296837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks a cleared binding, so a second unbind fails here instead of touching
    // views that were already released.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each anonymous listener captured target, so detaching it breaks the view-to-activity
    // reference even if the view outlives the activity.
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131298268.setOnClickListener(null);
    view2131298268 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
  }
}
