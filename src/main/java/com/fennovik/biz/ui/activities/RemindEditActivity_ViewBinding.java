/*
 * Registers RemindEditActivity's onClick on three views found by id in the source view, without
 * setting any fields of the activity. Because one method handles all three, onClick has to
 * distinguish them by the clicked view's id. unbind removes the listeners and throws
 * IllegalStateException on a repeated call.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RemindEditActivity_ViewBinding implements Unbinder {
  private RemindEditActivity target;

  private View viewSaveLayout;

  private View viewBackLayout;

  private View viewRightLayout;

  public RemindEditActivity_ViewBinding(final RemindEditActivity target, View source) {
    this.target = target;

    View view;
    // Field names follow a different scheme from the ids: viewBackLayout holds toolbar_next,
    // viewRightLayout holds commitBtn and viewSaveLayout holds toolbar_right_text.
    view = Utils.findRequiredView(source, R.id.toolbar_next, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commitBtn, "method 'onClick'");
    viewRightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_text, "method 'onClick'");
    viewSaveLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Setting target to null first records the cleared state, so the check above rejects any later
    // call.
    target = null;

    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewRightLayout.setOnClickListener(null);
    viewRightLayout = null;
    viewSaveLayout.setOnClickListener(null);
    viewSaveLayout = null;
  }
}
