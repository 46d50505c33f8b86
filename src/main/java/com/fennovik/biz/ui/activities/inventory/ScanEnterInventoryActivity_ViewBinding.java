/*
 * The constructor and unbind form a pair: the constructor finds three views under source and
 * attaches forwarding listeners, and unbind, allowed once, removes them and forgets the activity.
 */
package com.fennovik.biz.ui.activities.inventory;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

/**
 * Binds the back button, the photo pick and the rescan text to the activity's
 * onClick.
 */
public final class ScanEnterInventoryActivity_ViewBinding implements Unbinder {
  private ScanEnterInventoryActivity target;

  private View toggleTopBar;

  private View nextpageImageview;

  private View goodsControlTextview;

  public ScanEnterInventoryActivity_ViewBinding(final ScanEnterInventoryActivity target,
      View source) {
    this.target = target;

    View view;
    // The back view here is R.id.iv_back, not toolbar_back as in the other inventory bindings; a
    // layout lacking it makes the constructor throw.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    toggleTopBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_from_photo, "method 'onClick'");
    nextpageImageview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // R.id.rescan is the last lookup; reaching it means the other two views were found.
    view = Utils.findRequiredView(source, R.id.rescan, "method 'onClick'");
    goodsControlTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Because target is nulled right after this check, a second unbind fails here rather than on
    // the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    toggleTopBar.setOnClickListener(null);
    toggleTopBar = null;
    nextpageImageview.setOnClickListener(null);
    nextpageImageview = null;
    // Removing the listener drops the captured activity reference held by the view.
    goodsControlTextview.setOnClickListener(null);
    goodsControlTextview = null;
  }
}
