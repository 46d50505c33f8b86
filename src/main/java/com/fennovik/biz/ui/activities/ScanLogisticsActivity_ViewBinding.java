/*
 * Binds ScanLogisticsActivity's img_back and btn_open_camera views to its onClick through
 * debouncing listeners, and undoes that in unbind. The constructor throws if either id is missing
 * from source, and unbind throws on a second call.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Two click sources (back and scan again), both sent to onClick.
 */
public final class ScanLogisticsActivity_ViewBinding implements Unbinder {
  private ScanLogisticsActivity target;

  private View returnView;

  /**
   * Holds the view from R.id.btn_open_camera.
   */
  private View rightView;

  public ScanLogisticsActivity_ViewBinding(final ScanLogisticsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    returnView = view;
    // The debounce drops a click that arrives while another debounced click is still being
    // handled, across every such listener in the app.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_camera, "method 'onClick'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    returnView.setOnClickListener(null);
    returnView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
