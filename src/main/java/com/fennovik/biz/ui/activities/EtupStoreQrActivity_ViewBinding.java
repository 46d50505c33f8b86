package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class EtupStoreQrActivity_ViewBinding implements Unbinder {
  private EtupStoreQrActivity target;

  /**
   * Despite its name, this holds the save_pic view; rightNextView holds toolbar_back and
   * actionPosterView holds toolbar_next, and unbind relies only on the fields, not the ids.
   */
  private View leftBackView;

  private View rightNextView;

  private View actionPosterView;

  public EtupStoreQrActivity_ViewBinding(final EtupStoreQrActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming onClick if the id is missing from source, so all
    // three ids must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.save_pic, "method 'onClick'");
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    rightNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_next, "method 'onClick'");
    actionPosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EtupStoreQrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    leftBackView.setOnClickListener(null);
    leftBackView = null;
    rightNextView.setOnClickListener(null);
    rightNextView = null;
    actionPosterView.setOnClickListener(null);
    actionPosterView = null;
  }
}
