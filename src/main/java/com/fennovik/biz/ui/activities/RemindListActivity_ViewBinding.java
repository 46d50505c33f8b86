package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import l0.b_2;
import l0.c_2;

/**
 * Wires ten clickable views of RemindListActivity to one onClick and binds no activity fields;
 * onClick receives every click and has only the view to tell them apart.
 */
public final class RemindListActivity_ViewBinding implements Unbinder {
  private RemindListActivity target;

  private View viewAddRemind;

  private View viewIntimacyLayout;

  private View viewSpringFestival;

  private View viewTempItem5;

  private View viewTempItem6;

  private View viewTempItem9;

  private View viewTempItem10;

  private View viewTempItem16;

  private View viewBackLayout;

  private View viewRightLayout;

  public RemindListActivity_ViewBinding(final RemindListActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.b(source, R.id.back_layout, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.right_layout, "method 'onClick'");
    viewRightLayout = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    // Binding order here does not follow the field declarations; unbind clears the views in this
    // same order.
    view = c_2.b(source, R.id.rl_spring_festival, "method 'onClick'");
    viewSpringFestival = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.intimacy_layout, "method 'onClick'");
    viewIntimacyLayout = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    // The temp item ids are not consecutive: 5, 10, 9, 16 and 6 are bound, each into its own
    // field.
    view = c_2.b(source, R.id.temp_item_5, "method 'onClick'");
    viewTempItem5 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.temp_item_10, "method 'onClick'");
    viewTempItem10 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.temp_item_9, "method 'onClick'");
    viewTempItem9 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.temp_item_16, "method 'onClick'");
    viewTempItem16 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.temp_item_6, "method 'onClick'");
    viewTempItem6 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    view = c_2.b(source, R.id.add_remind, "method 'onClick'");
    viewAddRemind = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a second unbind throw before any listener is touched, so no view
    // is cleared twice.
    target = null;

    // Every view that got a listener must appear here; one left out keeps its listener and,
    // through it, the activity.
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewRightLayout.setOnClickListener(null);
    viewRightLayout = null;
    viewSpringFestival.setOnClickListener(null);
    viewSpringFestival = null;
    viewIntimacyLayout.setOnClickListener(null);
    viewIntimacyLayout = null;
    viewTempItem5.setOnClickListener(null);
    viewTempItem5 = null;
    viewTempItem10.setOnClickListener(null);
    viewTempItem10 = null;
    viewTempItem9.setOnClickListener(null);
    viewTempItem9 = null;
    viewTempItem16.setOnClickListener(null);
    viewTempItem16 = null;
    viewTempItem6.setOnClickListener(null);
    viewTempItem6 = null;
    viewAddRemind.setOnClickListener(null);
    viewAddRemind = null;
  }
}
