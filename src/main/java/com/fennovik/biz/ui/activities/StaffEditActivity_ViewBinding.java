/*
 * Binds six views of StaffEditActivity's layout to its onClick. Four are tv_staff_edit_ rows
 * (manager, group, deptmanager and staff_status), followed by tv_return and safe_btn. Lookups run
 * in that order, and findRequiredView throws IllegalStateException on the first missing id,
 * leaving the later views unbound. unbind detaches all six listeners, nulls their fields and
 * throws if called again.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class StaffEditActivity_ViewBinding implements Unbinder {
  private StaffEditActivity target;

  private View managerView;

  private View groupView;

  private View deptManagerView;

  private View staffStatusView;

  private View returnView;

  private View safeView;

  public StaffEditActivity_ViewBinding(final StaffEditActivity target, View source) {
    this.target = target;

    View view;
    // tv_staff_edit_manager is used only as a click source here; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_staff_edit_manager, "method 'onClick'");
    managerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_staff_edit_group, "method 'onClick'");
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_staff_edit_deptmanager, "method 'onClick'");
    deptManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_staff_edit_staff_status, "method 'onClick'");
    staffStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // safe_btn shares onClick with the four rows, so the handler receives this button as v.
    view = Utils.findRequiredView(source, R.id.safe_btn, "method 'onClick'");
    safeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeat call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    managerView.setOnClickListener(null);
    managerView = null;
    groupView.setOnClickListener(null);
    groupView = null;
    deptManagerView.setOnClickListener(null);
    deptManagerView = null;
    staffStatusView.setOnClickListener(null);
    staffStatusView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    safeView.setOnClickListener(null);
    safeView = null;
  }
}
