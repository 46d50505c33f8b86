/*
 * Wires three clickable views of RemindActivity's layout (back, right action and close notice) to
 * its one onClick handler and detaches them in unbind; none of them is stored in an activity
 * field, only in this binding so unbind can reach them.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class RemindActivity_ViewBinding implements Unbinder {
  private RemindActivity target;

  private View backView;

  private View rightNextView;

  private View closeNoticeView;

  /**
   * Each lookup throws if its id is missing under source.
   */
  public RemindActivity_ViewBinding(final RemindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRight_next, "method 'onClick'");
    rightNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_ref_notic_view, "method 'onClick'");
    closeNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second call, which would otherwise dereference the views nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener releases the activity the listener captured.
    backView.setOnClickListener(null);
    backView = null;
    rightNextView.setOnClickListener(null);
    rightNextView = null;
    closeNoticeView.setOnClickListener(null);
    closeNoticeView = null;
  }
}
