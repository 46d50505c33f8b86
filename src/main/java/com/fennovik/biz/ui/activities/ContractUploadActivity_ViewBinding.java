/*
 * Binds four views of a ContractUploadActivity (the toolbar back button, the two contract images
 * and the commit button) to its onClick, and releases them in unbind. The constructor looks them
 * up from source in that order, each with its own debouncing listener. unbind can be called once,
 * and it clears the listener and reference of each view in the same order.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * ContractUploadActivity's @OnClick views (toolbar_back, contractImg1, contractImg2, btnCommit), all sent to its onClick.
 */
public final class ContractUploadActivity_ViewBinding implements Unbinder {
  private ContractUploadActivity target;

  private View toolbarBackView;

  /**
   * contractImg1View and contractImg2View hold the two image views; both go to the same onClick,
   * and the clicked view is passed along unchanged.
   */
  private View contractImg1View;

  private View contractImg2View;

  private View btnCommitView;

  public ContractUploadActivity_ViewBinding(final ContractUploadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contractImg1, "method 'onClick'");
    contractImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contractImg2, "method 'onClick'");
    contractImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnCommit is looked up last; if it is missing, the three earlier views are left with
    // listeners and the exception leaves the constructor.
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'onClick'");
    btnCommitView = view;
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
    target = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    contractImg1View.setOnClickListener(null);
    contractImg1View = null;
    contractImg2View.setOnClickListener(null);
    contractImg2View = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
