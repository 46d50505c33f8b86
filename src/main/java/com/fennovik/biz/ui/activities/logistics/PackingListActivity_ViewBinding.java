/*
 * Attaches debounced click listeners to four PackingListActivity views (back, next and two tab
 * views), each forwarding to the activity's onClick. It keeps the views so that unbind can detach
 * them, and unbind may run exactly once.
 */
package com.fennovik.biz.ui.activities.logistics;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PackingListActivity_ViewBinding implements Unbinder {
  private PackingListActivity target;

  private View view2131298213;

  private View view2131296852;

  private View view2131298116;

  private View view2131298123;

  /**
   * source is the root searched for each id; a missing id throws, so the layout must contain all
   * four views.
   */
  public PackingListActivity_ViewBinding(final PackingListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view2131298213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_img, "method 'onClick'");
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The tab views share onClick with the navigation images. onClick receives the clicked view v,
    // which is the only thing that separates a tab tap from a back tap.
    view = Utils.findRequiredView(source, R.id.tabBoxId, "method 'onClick'");
    view2131298116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabProductId, "method 'onClick'");
    view2131298123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A cleared target means unbind already ran, and by then the view fields are null, so the call
    // must stop here.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops the activity reference held through the captured target;
    // nulling the field then releases the view.
    view2131298213.setOnClickListener(null);
    view2131298213 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
    view2131298116.setOnClickListener(null);
    view2131298116 = null;
    view2131298123.setOnClickListener(null);
    view2131298123 = null;
  }
}
