/*
 * Connects six clickable views of an OrderListActivity (back image, organ and status text, goods
 * name and two clear images) to one onClick handler through debounced listeners. The constructor
 * fills one field per view. unbind clears the same six fields in the same order and may be called
 * only once.
 */
package com.fennovik.biz.ui.activities.logistics;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  /**
   * Holds the view found under back_img; each field keeps its view only so that unbind can reach
   * it again.
   */
  private View view2131298213;

  private View view2131297597;

  private View view2131298079;

  private View view2131296958;

  private View view2131296622;

  private View view2131296948;

  /**
   * Lookups run in declaration order and the first missing id throws. Any listeners already set
   * stay in place, with no binding left to remove them.
   */
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.goods_name_tv, "method 'onClick'");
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
    // Clearing target first makes any later unbind call throw, rather than dereferencing view
    // fields that are already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Passing null detaches the listener, which releases the activity reference that each
    // anonymous listener captured.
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
