package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Nine rows and buttons of the settings layout all feed one onClick. Adding a row means binding it
 * here and handling its id there.
 */
public final class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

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
    // Both tv_return and title_btn_left are bound. onClick receives whichever one was tapped.
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onClick'");
    returnView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after an earlier debounced one. Rapid taps across these rows therefore give one
    // onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_setting_base_about_app, "method 'onClick'");
    aboutAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_setting_base_check_update, "method 'onClick'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_setting_base_about_service, "method 'onClick'");
    aboutServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_setting_base_about_policy, "method 'onClick'");
    aboutPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // app_setting_exit is required like the others. If it is absent, construction throws and no
    // row below it is bound.
    view = Utils.findRequiredView(source, R.id.app_setting_exit, "method 'onClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_setting_certificate_info, "method 'onClick'");
    certificateInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_btn_left, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_setting_base_about_feedback, "method 'onClick'");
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
    // A second unbind() throws here, before the views below are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners hold the activity, and the views can outlive this binding, so each listener is
    // cleared before its reference is dropped.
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
