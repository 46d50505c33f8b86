/*
 * Binds seven views of POSOrderListActivity to the activity's onClick: toolbar_back and
 * toolbar_next plus cancelInputBtn, searchBtn, searchET, chooseLayout and chooseMakerLayout. Each
 * is looked up in order, stored in a field of this class and given a debounced listener. unbind
 * removes the seven listeners and allows no second call.
 */
package com.fennovik.biz.ui.activities.pos;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class POSOrderListActivity_ViewBinding implements Unbinder {
  /**
   * Serves unbind as the already-released marker; the listeners keep their own captured copy.
   */
  private POSOrderListActivity target;

  private View backView;

  private View nextView;

  private View confirmView;

  private View vBackTvAllView;

  private View vBackTvProductView;

  private View btnDetailView;

  private View btnCancelView;

  public POSOrderListActivity_ViewBinding(final POSOrderListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cancelInputBtn is held in confirmView, searchBtn in vBackTvAllView and searchET in
    // vBackTvProductView. The field names do not follow the ids, so edits must match by id.
    view = Utils.findRequiredView(source, R.id.cancelInputBtn, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBtn, "method 'onClick'");
    vBackTvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // searchET gets a click listener too, so a tap on it reaches onClick, subject to the same
    // shared debounce as the buttons.
    view = Utils.findRequiredView(source, R.id.searchET, "method 'onClick'");
    vBackTvProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // chooseLayout and chooseMakerLayout go into btnDetailView and btnCancelView. A missing
    // chooseLayout throws here with five listeners already attached.
    view = Utils.findRequiredView(source, R.id.chooseLayout, "method 'onClick'");
    btnDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseMakerLayout, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so a repeated unbind throws at the check.
    target = null;


    // After these calls, taps on the seven views no longer reach onClick.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    vBackTvAllView.setOnClickListener(null);
    vBackTvAllView = null;
    vBackTvProductView.setOnClickListener(null);
    vBackTvProductView = null;
    btnDetailView.setOnClickListener(null);
    btnDetailView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
