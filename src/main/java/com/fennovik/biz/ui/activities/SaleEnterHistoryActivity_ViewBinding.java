/*
 * Wires three views of the SaleEnterHistoryActivity layout to the activity's single onClick and
 * later detaches them. The views are toolbar_iv_back, toolbar_title and reload. The constructor
 * looks each view up in source, keeps it in a field and sets a debouncing listener on it. unbind
 * clears those listeners and fields, and may run only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class SaleEnterHistoryActivity_ViewBinding implements Unbinder {
  private SaleEnterHistoryActivity target;

  private View returnView;

  private View addRecordView;

  /**
   * Holds the view found under R.id.reload.
   */
  private View titleView;

  public SaleEnterHistoryActivity_ViewBinding(final SaleEnterHistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_iv_back, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Every source calls the same onClick and passes the tapped view as v.
    view = Utils.findRequiredView(source, R.id.toolbar_title, "method 'onClick'");
    addRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reload, "method 'onClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled just below, so a second unbind call throws here instead of reaching view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    returnView.setOnClickListener(null);
    returnView = null;
    addRecordView.setOnClickListener(null);
    addRecordView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
