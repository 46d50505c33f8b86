/*
 * Attaches RemindListActivity's onClick to nine views: the cancel control, five tab labels, the
 * add-reminder button, the search button and the cancel-input button. No fields are injected. All
 * nine share one handler, so the activity distinguishes them by view id. The constructor fills
 * nine private View fields, and unbind walks them, removing each listener and nulling the field;
 * unbind throws IllegalStateException if the bindings were already cleared.
 */
package com.fennovik.biz.ui.activities;

import android.view.View;

import butterknife.Unbinder;

import com.fennovik.biz.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RemindListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null means the bindings were cleared.
   */
  private RemindListActivity target;

  /**
   * The field names do not match the ids they hold; the pairs are set in the constructor. Each
   * field must be assigned there, or unbind would fail on a null field.
   */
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
    // Each lookup throws IllegalStateException if source lacks the id, so the layout must contain
    // all nine ids for construction to succeed.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewRightLayout holds tabAllTV, viewSpringFestival tabMonthTV, viewIntimacyLayout
    // tabHalfYearTV, viewTempItem5 tab7DayTV and viewTempItem10 tabYearTV.
    view = Utils.findRequiredView(source, R.id.tabAllTV, "method 'onClick'");
    viewRightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabMonthTV, "method 'onClick'");
    viewSpringFestival = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabHalfYearTV, "method 'onClick'");
    viewIntimacyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab7DayTV, "method 'onClick'");
    viewTempItem5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabYearTV, "method 'onClick'");
    viewTempItem10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewTempItem9 holds addRemindBtn, viewTempItem16 searchBtn and viewTempItem6 cancelInputBtn.
    view = Utils.findRequiredView(source, R.id.addRemindBtn, "method 'onClick'");
    viewTempItem9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBtn, "method 'onClick'");
    viewTempItem16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelInputBtn, "method 'onClick'");
    viewTempItem6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Removing every listener drops the anonymous handlers that capture the activity. A view
    // binding added to the constructor needs a matching pair of lines here.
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
  }
}
