package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

/**
 * Four views, btnmore, logisticsCompany, scan and stop, share one onClick, so each id needs its
 * own branch there.
 */
public final class InputLogisticsActivity_ViewBinding implements Unbinder {
  private InputLogisticsActivity target;

  private View btnmoreView;

  private View logisticsCompanyView;

  private View scanView;

  private View stopView;

  public InputLogisticsActivity_ViewBinding(final InputLogisticsActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, R.id.btnmore, "method 'onClick'");
    btnmoreView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.logisticsCompany, "method 'onClick'");
    logisticsCompanyView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.scan, "method 'onClick'");
    scanView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.stop, "method 'onClick'");
    stopView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The guard also protects the four view fields below, which are null after the first unbind
    // and would otherwise fail on setOnClickListener.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnmoreView.setOnClickListener(null);
    btnmoreView = null;
    logisticsCompanyView.setOnClickListener(null);
    logisticsCompanyView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    stopView.setOnClickListener(null);
    stopView = null;
  }
}
