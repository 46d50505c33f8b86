package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class EnterSaleValueActivity_ViewBinding implements Unbinder {
  private EnterSaleValueActivity target;

  /**
   * Holds the toolbar_back view; bottomTab1View to bottomTab5View hold clear_img, delete_img,
   * esTabZH, esTabXS and esTabKC in that order.
   */
  private View leftBackView;

  private View bottomTab1View;

  private View bottomTab2View;

  private View bottomTab3View;

  private View bottomTab4View;

  private View bottomTab5View;

  public EnterSaleValueActivity_ViewBinding(final EnterSaleValueActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    leftBackView = view;
    // The debounce state in butterknife's listener is shared by all its instances, so a second tap
    // that arrives before it re-enables is dropped even when it lands on a different bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Five more views share one handler; target.onClick has to branch on the clicked view, and a
    // new one needs a field here and a matching step in unbind().
    view = Utils.findRequiredView(source, R.id.clear_img, "method 'onClick'");
    bottomTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_img, "method 'onClick'");
    bottomTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.esTabZH, "method 'onClick'");
    bottomTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.esTabXS, "method 'onClick'");
    bottomTab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.esTabKC, "method 'onClick'");
    bottomTab5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EnterSaleValueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Done before the six detach steps, so the null check above rejects any second call.
    this.target = null;

    // Setting each listener to null drops the anonymous class that holds the captured activity, so
    // the views no longer keep it alive.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    bottomTab1View.setOnClickListener(null);
    bottomTab1View = null;
    bottomTab2View.setOnClickListener(null);
    bottomTab2View = null;
    bottomTab3View.setOnClickListener(null);
    bottomTab3View = null;
    bottomTab4View.setOnClickListener(null);
    bottomTab4View = null;
    bottomTab5View.setOnClickListener(null);
    bottomTab5View = null;
  }
}
