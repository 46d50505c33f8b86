package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

/**
 * Wires three click targets on EtupStoreQrActivity to its single onClick.
 */
public final class EtupStoreQrActivity_ViewBinding implements Unbinder {
  private EtupStoreQrActivity target;

  private View leftBackView;

  private View rightNextView;

  private View actionPosterView;

  public EtupStoreQrActivity_ViewBinding(final EtupStoreQrActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, R.id.left_back, "method 'onClick'");
    leftBackView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.right_next, "method 'onClick'");
    rightNextView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    // The same listener shape is repeated per view; the clicked view, not the listener, tells
    // onClick which action ran.
    view = c_2.b(source, R.id.action_poster, "method 'onClick'");
    actionPosterView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EtupStoreQrActivity target = this.target;
    // A second unbind() throws; callers must unbind exactly once.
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
