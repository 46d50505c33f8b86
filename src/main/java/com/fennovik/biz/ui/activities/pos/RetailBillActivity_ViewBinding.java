/*
 * Connects six views of RetailBillActivity, with ids backIV, selectIV, chooseLayout,
 * cancelInputBtn, searchBtn and searchET, to its onClick through debouncing listeners, and removes
 * them on unbind. The views are found, stored and given a listener one at a time in that order; a
 * missing id throws from the constructor. After unbind the instance is spent, and a second call
 * throws.
 */
package com.fennovik.biz.ui.activities.pos;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RetailBillActivity_ViewBinding implements Unbinder {
  private RetailBillActivity target;

  /**
   * clickView1 through clickView6 follow that same order, so clickView5 is searchBtn.
   */
  private View clickView1;

  private View clickView2;

  private View clickView3;

  private View clickView4;

  private View clickView5;

  private View clickView6;

  /**
   * source is the root searched for each id, so it must already contain all six views, or
   * findRequiredView throws.
   */
  public RetailBillActivity_ViewBinding(final RetailBillActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIV, "method 'onClick'");
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so onClick can tell backIV from searchBtn and the rest.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectIV, "method 'onClick'");
    clickView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseLayout, "method 'onClick'");
    clickView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelInputBtn, "method 'onClick'");
    clickView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBtn, "method 'onClick'");
    clickView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchET, "method 'onClick'");
    clickView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: it is non-null only between the constructor and the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Setting each listener to null drops that listener's reference to the activity.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
    clickView3.setOnClickListener(null);
    clickView3 = null;
    clickView4.setOnClickListener(null);
    clickView4 = null;
    clickView5.setOnClickListener(null);
    clickView5 = null;
    clickView6.setOnClickListener(null);
    clickView6 = null;
  }
}
