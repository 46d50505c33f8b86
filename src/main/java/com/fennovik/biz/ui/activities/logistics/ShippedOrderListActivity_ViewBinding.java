/*
 * Routes clicks from six ShippedOrderListActivity views (finish button, organ and status text,
 * search image and two clear images) to the activity's onClick through debounced listeners. The
 * constructor stores each view in a field. unbind, allowed once, detaches and clears all six.
 */
package com.fennovik.biz.ui.activities.logistics;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ShippedOrderListActivity_ViewBinding implements Unbinder {
  private ShippedOrderListActivity target;

  private View view2131298213;

  private View view2131297597;

  private View view2131298079;

  /**
   * This field holds the view found under search_img.
   */
  private View view2131296958;

  private View view2131296622;

  private View view2131296948;

  /**
   * The first id missing from source throws and aborts construction, and views found before it
   * keep their listeners.
   */
  public ShippedOrderListActivity_ViewBinding(final ShippedOrderListActivity target, View source) {
    this.target = target;

    View view;
    // For example, tap finish_btn and then organ_tv before the debounce re-enable has run. The
    // second tap is dropped, because the debounce flag is shared by all of these listeners.
    view = Utils.findRequiredView(source, R.id.finish_btn, "method 'onClick'");
    view2131298213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.organ_tv, "method 'onClick'");
    view2131297597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.status_tv, "method 'onClick'");
    view2131298079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_img, "method 'onClick'");
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_img, "method 'onClick'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_clear_img, "method 'onClick'");
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call, because target is set to null straight after this check.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the listener breaks the view-to-activity chain created by the captured target, and
    // nulling the field releases the view.
    view2131298213.setOnClickListener(null);
    view2131298213 = null;
    view2131297597.setOnClickListener(null);
    view2131297597 = null;
    view2131298079.setOnClickListener(null);
    view2131298079 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
  }
}
