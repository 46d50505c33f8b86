/*
 * Connects three views of UndoResultActivity's layout, toolbar_back, undo_sure and btn_back_main,
 * to the activity's one onClick(View), which receives whichever view was tapped. The constructor
 * does all the wiring at once, and unbind() undoes it and may run only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Written in ButterKnife's generated shape for the screen's @OnClick ids (no binding came with it).
 */
public final class UndoResultActivity_ViewBinding implements Unbinder {
  private UndoResultActivity target;

  private View view_toolbar_back;

  private View view_undo_sure;

  private View view_btn_back_main;

  /**
   * Each findRequiredView throws IllegalStateException if source has no view with that id, so a
   * layout without one of these ids fails when the binding is built rather than on a tap.
   */
  public UndoResultActivity_ViewBinding(final UndoResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view_toolbar_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.undo_sure, "method 'onClick'");
    view_undo_sure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_main, "method 'onClick'");
    view_btn_back_main = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a second unbind() throws before touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view_toolbar_back.setOnClickListener(null);
    view_toolbar_back = null;
    view_undo_sure.setOnClickListener(null);
    view_undo_sure = null;
    view_btn_back_main.setOnClickListener(null);
    view_btn_back_main = null;
  }
}
