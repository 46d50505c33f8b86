/*
 * Hooks the toolbar_back and timeDayTV views of POSSuitRecordActivity to its onClick through
 * debouncing listeners; unbind detaches both and forgets the activity. unbind throws if it has
 * already run.
 */
package com.fennovik.biz.ui.activities.pos;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class POSSuitRecordActivity_ViewBinding implements Unbinder {
  private POSSuitRecordActivity target;

  /**
   * Kept only so unbind can reach the back view; clickView2 does the same for timeDayTV.
   */
  private View clickView1;

  private View clickView2;

  public POSSuitRecordActivity_ViewBinding(final POSSuitRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    clickView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeDayTV, "method 'onClick'");
    clickView2 = view;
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

    // Removing each listener releases the activity reference its anonymous class captured.
    clickView1.setOnClickListener(null);
    clickView1 = null;
    clickView2.setOnClickListener(null);
    clickView2 = null;
  }
}
