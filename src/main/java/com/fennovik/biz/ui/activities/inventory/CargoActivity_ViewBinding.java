package com.fennovik.biz.ui.activities.inventory;

import android.view.View;

import butterknife.Unbinder;

import bindings.DebouncingOnClickListener;
import bindings.ViewFinder;

import com.fennovik.biz.R;

/**
 * Binds eight views of the CargoActivity layout to the activity's single onClick and undoes that
 * in unbind. One instance covers one bind; after unbind it cannot be used again.
 */
public final class CargoActivity_ViewBinding implements Unbinder {
  private CargoActivity target;

  private View toggleTopBar;

  private View partitionButton;

  private View positionButton;

  private View positionNameTextview;

  private View partitionNameTextview;

  private View deleteButton;

  private View titleBarRightTextview;

  private View nextpageLayout;

  /**
   * source is the view tree searched for each id. Every id below has to resolve, because
   * setOnClickListener is called on the result straight away.
   */
  public CargoActivity_ViewBinding(final CargoActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.toggle_top_bar, "method 'onClick'");
    toggleTopBar = view;
    // The listener captures the constructor parameter, not the field, so it keeps the activity
    // reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.partition_button, "method 'onClick'");
    partitionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.position_button, "method 'onClick'");
    positionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.position_name_textview, "method 'onClick'");
    positionNameTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.partition_name_textview, "method 'onClick'");
    partitionNameTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.delete_button, "method 'onClick'");
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.title_bar_right_textview, "method 'onClick'");
    titleBarRightTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.nextpage_layout, "method 'onClick'");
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
    // A second unbind throws here, before any field is touched. Without this check, the view
    // fields, which are already null, would fail with a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is cleared before its field is dropped, so the view stops routing clicks to
    // the released activity.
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
