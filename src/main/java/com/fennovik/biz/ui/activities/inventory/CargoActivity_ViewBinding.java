/*
 * Routes clicks from eight views of CargoActivity to the activity's one onClick method, then
 * detaches them on request. The constructor resolves each ID under the source view, stores the
 * view in a field and gives it a debouncing listener that forwards the view. unbind runs once and
 * clears every listener and field the constructor set, in the same order.
 */
package com.fennovik.biz.ui.activities.inventory;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public final class CargoActivity_ViewBinding implements Unbinder {
  private CargoActivity target;

  /**
   * Each field holds the view found under the ID assigned to it in the constructor, whatever its
   * name says; this one holds R.id.cargoProductET.
   */
  private View toggleTopBar;

  private View partitionButton;

  private View positionButton;

  private View positionNameTextview;

  private View partitionNameTextview;

  private View deleteButton;

  private View titleBarRightTextview;

  private View nextpageLayout;

  public CargoActivity_ViewBinding(final CargoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the ID is not under source, and this
    // string names the onClick binding in that message; listeners already set on earlier views
    // stay in place.
    view = Utils.findRequiredView(source, R.id.cargoProductET, "method 'onClick'");
    toggleTopBar = view;
    // The debouncing listener drops a repeat tap that arrives before it re-enables itself on the
    // main thread, so a quick double tap usually calls onClick once; doClick hands over the tapped
    // view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_img, "method 'onClick'");
    partitionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.numSubBtn, "method 'onClick'");
    positionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.numAddBtn, "method 'onClick'");
    positionNameTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hintBtn, "method 'onClick'");
    partitionNameTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cleanBtn, "method 'onClick'");
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
    titleBarRightTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    nextpageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Since target is nulled first, a second unbind throws here instead of reaching the
    // already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener captured the final target parameter, so removing it is what stops
    // the view from keeping the activity reachable.
    toggleTopBar.setOnClickListener(null);
    toggleTopBar = null;
    partitionButton.setOnClickListener(null);
    partitionButton = null;
    positionButton.setOnClickListener(null);
    positionButton = null;
    positionNameTextview.setOnClickListener(null);
    positionNameTextview = null;
    partitionNameTextview.setOnClickListener(null);
    partitionNameTextview = null;
    deleteButton.setOnClickListener(null);
    deleteButton = null;
    titleBarRightTextview.setOnClickListener(null);
    titleBarRightTextview = null;
    nextpageLayout.setOnClickListener(null);
    nextpageLayout = null;
  }
}
