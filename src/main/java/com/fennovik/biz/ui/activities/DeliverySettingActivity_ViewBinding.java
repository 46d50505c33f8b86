/*
 * Connects seven views of a DeliverySettingActivity to its onClick: the toolbar's left return and
 * right text, arrival_store, free_shipping, express_to_home, free_edit_and_complete and
 * express_edit_and_complete. The constructor finds each view in source and gives it its own
 * debouncing listener. unbind detaches and forgets all of them.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public class DeliverySettingActivity_ViewBinding implements Unbinder {
  private DeliverySettingActivity target;

  private View viewtoolbar_left_return;

  private View viewarrival_store;

  private View viewfree_shipping;

  private View viewfree_edit_and_complete;

  private View viewexpress_to_home;

  private View viewexpress_edit_and_complete;

  private View viewtoolbar_right_text;

  @UiThread
  public DeliverySettingActivity_ViewBinding(final DeliverySettingActivity target, View source) {
    this.target = target;

    View view;
    // This screen's back control is toolbar_left_return, not toolbar_back; the lookup throws if it
    // is absent.
    view = Utils.findRequiredView(source, R.id.toolbar_left_return, "method 'onClick'");
    viewtoolbar_left_return = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrival_store, "method 'onClick'");
    viewarrival_store = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_shipping, "method 'onClick'");
    viewfree_shipping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // free_edit_and_complete and express_edit_and_complete each get their own listener, though
    // both go to the same onClick with the clicked view.
    view = Utils.findRequiredView(source, R.id.free_edit_and_complete, "method 'onClick'");
    viewfree_edit_and_complete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.express_to_home, "method 'onClick'");
    viewexpress_to_home = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.express_edit_and_complete, "method 'onClick'");
    viewexpress_edit_and_complete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_text, "method 'onClick'");
    viewtoolbar_right_text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checked before any view is touched, so a repeated unbind fails fast instead of hitting a
    // null field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewtoolbar_left_return.setOnClickListener(null);
    viewtoolbar_left_return = null;
    viewarrival_store.setOnClickListener(null);
    viewarrival_store = null;
    viewfree_shipping.setOnClickListener(null);
    viewfree_shipping = null;
    viewfree_edit_and_complete.setOnClickListener(null);
    viewfree_edit_and_complete = null;
    viewexpress_to_home.setOnClickListener(null);
    viewexpress_to_home = null;
    viewexpress_edit_and_complete.setOnClickListener(null);
    viewexpress_edit_and_complete = null;
    viewtoolbar_right_text.setOnClickListener(null);
    viewtoolbar_right_text = null;
  }
}
