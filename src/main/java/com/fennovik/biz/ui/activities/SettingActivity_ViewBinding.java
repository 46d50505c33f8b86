/*
 * Wires nine views of SettingActivity's layout to its one onClick handler, and removes those
 * listeners on unbind. The constructor handles them in a fixed order: img_back first, then
 * down_qr_code, modified_check_version, modified_etup_contact, privacy_policy_btn, btn_logout,
 * modified_active_email, modified_active_mobile and modified_reset_password. A missing id throws
 * and leaves the views after it unbound. Each view is kept in a field only so unbind can detach
 * it, and unbind refuses a second call.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Fields follow the lookup order below, and their names do not track the ids. For example,
   * aboutAppView holds down_qr_code, titleLeftView holds modified_active_mobile and feedbackView
   * holds modified_reset_password.
   */
  private View returnView;

  private View aboutAppView;

  private View checkUpdateView;

  private View aboutServiceView;

  private View aboutPolicyView;

  private View exitView;

  private View certificateInfoView;

  private View titleLeftView;

  private View feedbackView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    returnView = view;
    // Every listener here forwards to target.onClick(v), so the handler learns which of the nine
    // views was tapped only through v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_qr_code, "method 'onClick'");
    aboutAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modified_check_version, "method 'onClick'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modified_etup_contact, "method 'onClick'");
    aboutServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_btn, "method 'onClick'");
    aboutPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_logout is bound like the other entries; its listener adds nothing beyond the shared
    // debounce before onClick.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modified_active_email, "method 'onClick'");
    certificateInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modified_active_mobile, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modified_reset_password, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before the listeners, so this check stops a repeat call before it reaches
    // the view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    returnView.setOnClickListener(null);
    returnView = null;
    aboutAppView.setOnClickListener(null);
    aboutAppView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    aboutServiceView.setOnClickListener(null);
    aboutServiceView = null;
    aboutPolicyView.setOnClickListener(null);
    aboutPolicyView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    certificateInfoView.setOnClickListener(null);
    certificateInfoView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
