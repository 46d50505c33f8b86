/*
 * Connects the tv_return, clear_record_btn and scanView views of ScanCouponActivity's layout to
 * its onClick, and detaches them in unbind. Each view is looked up in source, stored in a field
 * and given a debouncing listener. unbind may run only once.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class ScanCouponActivity_ViewBinding implements Unbinder {
  private ScanCouponActivity target;

  private View returnView;

  private View clearRecordView;

  /**
   * Holds the view found under R.id.scanView.
   */
  private View rightView;

  public ScanCouponActivity_ViewBinding(final ScanCouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_record_btn, "method 'onClick'");
    clearRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // scanView is bound as a click source like the two buttons; a tap passes that view itself to
    // onClick as v.
    view = Utils.findRequiredView(source, R.id.scanView, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    returnView.setOnClickListener(null);
    returnView = null;
    clearRecordView.setOnClickListener(null);
    clearRecordView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
