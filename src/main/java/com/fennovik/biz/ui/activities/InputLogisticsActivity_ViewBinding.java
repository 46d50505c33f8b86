/*
 * Binds no fields on InputLogisticsActivity. It looks up four views by id, keeps each one in a
 * field and routes their clicks through debounced listeners; unbind detaches them in the same
 * order. The field names do not follow the ids: btnmoreView holds ll_scan, logisticsCompanyView
 * holds submit, scanView holds goto_return and stopView holds choose_company_click.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Four views, ll_scan, submit, goto_return and choose_company_click, share one onClick, so each id needs its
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
    // Each lookup throws if the layout lacks the id, so a layout missing any of the four views
    // fails at bind time rather than on a click.
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'onClick'");
    btnmoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    logisticsCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_return, "method 'onClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_company_click, "method 'onClick'");
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Only the first unbind passes this check, because target is set to null before the listeners
    // are removed.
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
